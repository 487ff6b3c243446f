/*
 * Shared HTTP helper. post sends a payload as the form field "data" to an endpoint, with both
 * passed through DataCodec, and parses the decoded reply as JSON. downloadImages fetches banner
 * images into bitmaps. The Apache client is built lazily and reused across posts, and a refresh
 * shuts its connection manager down and builds a new client. For the exception types it catches,
 * post returns null and downloadImages returns an empty map.
 */
package com.mt.airad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ParseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class HttpRequester {

    private AdConfig config;
    private static HttpRequester instance = null;
    private HttpClient client;

    private HttpRequester() {
    }

    private HttpRequester(AirAD airad) {
        this.config = AdConfig.getInstance();
    }

    /**
     * The airad argument is only used the first time, when the single instance is created.
     */
    protected static HttpRequester getInstance(AirAD airad) {
        if (instance == null) {
            instance = new HttpRequester(airad);
        }

        return instance;
    }

    /**
     * Also used by post to decode response bodies, not only endpoints.
     */
    private String resolveEndpoint(String encryptedEndpoint) {
        return DataCodec.decode(encryptedEndpoint);
    }

    /**
     * Pooled, thread-safe connection manager, so one client can serve requests from several
     * threads. The ISO-8859-1 charset is only a default, because the form entity in post sets
     * UTF-8 itself.
     */
    private HttpClient createClient() {
        HttpParams params = new BasicHttpParams();
        // Set the protocol version.
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        // Set the character set encoding.
        HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
        // Set user agent.
        HttpProtocolParams.setUserAgent(params, "airad-1.2.5/java/android");
        // Set the "Expect Continue" handshake.
        HttpProtocolParams.setUseExpectContinue(params, true);
        // Create the scheme registry.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Use both http and https.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // Create and initialize thread-safe client manager through params and scheme registry instances.
        ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
        // Create and return thread-safe HTTP connection pool client instance, using connection manager and params.
        return new DefaultHttpClient(connectionManager, params);
    }

    private String encryptData(String dataToSend) {
        return DataCodec.encode(dataToSend);
    }

    /**
     * After shutdown the client cannot be reused, which is why post replaces it right after this
     * call.
     */
    private void closeConnections() {
        if (client != null && client.getConnectionManager() != null) {
            // Release the current client connection first.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Only names from config.imageNames that appear in imageUrls are fetched, in that order. A
     * non-200 response is skipped, so the result can lack entries. A caught exception discards
     * every bitmap already fetched. BitmapFactory.decodeStream returns null for data it cannot
     * decode, and that null is stored under the name.
     */
    protected HashMap downloadImages(HashMap imageUrls) {
        HashMap allBitmaps = new HashMap();

        try {
            for (int i = 0; i < config.imageNames.length; ++i) {
                if (imageUrls.containsKey(config.imageNames[i])) {
                    URL imageUrl = new URL((String) imageUrls.get(config.imageNames[i]));
                    // Open a connection that we can read from.
                    HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
                    connection.setRequestMethod("GET");
                    // Set connection timeout to 10 seconds.
                    connection.setConnectTimeout(10000);
                    connection.setDoInput(true);
                    // Now connect.
                    connection.connect();

                    if (connection.getResponseCode() == HttpStatus.SC_OK) {
                        // Get the input stream.
                        InputStream icon = connection.getInputStream();
                        // Convert it into Bitmap.
                        Bitmap iconBitmap = BitmapFactory.decodeStream(icon);
                        allBitmaps.put(config.imageNames[i], iconBitmap);
                        icon.close();
                    }
                }
            }
        } catch (MalformedURLException malEx) {
            allBitmaps.clear();
        } catch (IOException ioEx) {
            allBitmaps.clear();
        } catch (NullPointerException nullEx) {
            allBitmaps.clear();
        }

        return allBitmaps;
    }

    /**
     * With refresh set, the pooled client is shut down and rebuilt before sending. The timeout
     * applies only to establishing the connection.
     */
    protected JSONObject post(boolean refresh, String id, int timeout, String uriString, String params) {
        if (refresh) {
            try {
                closeConnections();
                client = null;
                client = createClient();
            } catch (NullPointerException ex) {
                AdLog.log("....");
                return null;
            } catch (ParseException ex) {
                AdLog.log(".....");
                return null;
            } catch (IllegalStateException ex) {
                AdLog.log("......");
                return null;
            }
        }

        try {
            if (client == null) {
                client = createClient();
            }

            HttpParams params2 = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is established. 
            // The default value is zero, that means the timeout is not used. 
            HttpConnectionParams.setConnectionTimeout(params2, timeout);
            // A null payload means the builder produced no body, so no network call is made.
            if (params == null) {
                return null;
            } else {
                String url = resolveEndpoint(uriString);
                HttpPost post = new HttpPost(url);
                List values = new ArrayList();
                // The payload is passed through DataCodec.encode, then URL-encoded as a UTF-8 form
                // body.
                values.add(new BasicNameValuePair("data", encryptData(params)));
                post.setEntity(new UrlEncodedFormEntity(values, HTTP.UTF_8));
                post.setParams(params2);
                HttpResponse response = client.execute(post);

                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    // Read the response body.
                    HttpEntity entity = response.getEntity();
                    String body = EntityUtils.toString(entity);

                    if (body != null) {
                        // The reply goes through the same decode as endpoints before parsing. Text
                        // that is not a JSON object ends in the JSONException branch and returns
                        // null.
                        return new JSONObject(resolveEndpoint(body));
                    }
                } else if (response.getEntity() != null) {
                    // Any other reply is read off so that its pooled connection is released.
                    response.getEntity().consumeContent();
                }
            }
        } catch (ClientProtocolException ex) {
            AdLog.log(".");
            return null;
        } catch (IOException ex) {
            AdLog.log("..");
            return null;
        } catch (JSONException ex) {
            AdLog.log("...");
            return null;
        } catch (NullPointerException ex) {
            AdLog.log("....");
            return null;
        } catch (ParseException ex) {
            AdLog.log(".....");
            return null;
        } catch (IllegalStateException ex) {
            AdLog.log("......");
            return null;
        }

        // Reached on a 200 reply with a null body, or on any other status after its body was
        // consumed.
        return null;
    }

}
