/*
 * Builds JSON request bodies for each server call named by a string id, sends them through the
 * shared HttpRequester, and flattens the JSON replies into HashMaps of string fields. The same id
 * picks both the endpoint, in getEndpoint, and the payload builder, in buildPayload. A null reply
 * or a missing reply field gives an empty map, so callers test for emptiness rather than null.
 * Device fields are mirrored in PreferenceStore so that unchanged values need not be sent again.
 */
package com.mt.airad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdRequestBuilder {

    private Activity activity;
    private DeviceInfo deviceInfo;
    private PreferenceStore prefs;
    private HttpRequester requester;
    private AdConfig config;
    private String[] appInfoKeys = new String[] {"AI", "SID", "SV", "SA", "FV", "CA"};
    private String[] deviceKeys = new String[] {"SH", "SW", "AN", "AV", "D", "SM", "O", "SY", "V", "PN"};
    private String[] onlineKeys = new String[] {"STEP", "CF", "MSG", "FV", "HN", "RL", "NU"};
    private String[] locationKeys = new String[] {"LO", "LA"};
    private String[] coordinateKeys = new String[] {"P", "C", "A"};
    private String[] adResponseKeys = new String[] {"STEP", "HN", "IDL", "CF", "MSG"};
    private String[] idKeys = new String[] {"ID"};
    private String[] adShowKeys = new String[] {"STEP", "CF", "MSG"};
    private String[] longLatKeys = new String[] {"STEP", "CF", "MSG"};
    private final boolean debugMode = false;

    protected AdRequestBuilder(AirAD airad) {
        this.activity = airad.activity;
        this.deviceInfo = new DeviceInfo(airad);
        this.config = AdConfig.getInstance();
        this.prefs = PreferenceStore.getInstance(this.activity);
        this.requester = HttpRequester.getInstance(airad);
    }

    /**
     * Maps an id to its stored endpoint value. An id that matches none gives an empty string.
     */
    private String getEndpoint(String path) {
        String url = "";

        if (path.equals("online")) {
            url = config.onlineUrl;
        } else if (path.equals("longLat")) {
            url = config.longLatUrl;
        } else if (path.equals("location")) {
            url = config.locationUrl;
        } else if (path.equals("ad")) {
            url = config.adUrl;
        } else if (path.equals("bannerShow")) {
            url = config.bannerShowUrl;
        } else if (path.equals("adShow")) {
            url = config.adShowUrl;
        } else if (path.equals("adShowFinished")) {
            url = config.adShowFinishedUrl;
        }

        return url;
    }

    /**
     * The ids "online" and "ad" build from stored state and ignore requestParams. Every other id
     * reads requestParams[0], so it needs at least one map. Ids other than the four named ones,
     * such as event ids, get an {"ID": ...} body.
     */
    private String buildPayload(String id, HashMap... requestParams) {
        String payload = null;

        if (id.equals("online")) {
            payload = buildOnlinePayload(deviceInfo.getDeviceParams());
        } else if (id.equals("longLat")) {
            payload = buildLongLatPayload(requestParams[0]);
        } else if (id.equals("location")) {
            payload = buildCoordinatePayload(requestParams[0]);
        } else if (id.equals("ad")) {
            payload = buildLocationParams(config.adData);
        } else {
            payload = buildIdPayload(requestParams[0]);
        }

        return payload;
    }

    /**
     * The timeout defaults to AdConfig.defaultTimeout, 20000 ms, unless one is passed.
     * HttpRequester uses it as the connection timeout.
     */
    private JSONObject requestWithParams(String id, HashMap requestParams, int... timeout) {
        int timeoutValue = AdConfig.defaultTimeout;

        if (timeout.length != 0) {
            timeoutValue = timeout[0];
        }

        return requester.post(false, id, timeoutValue, getEndpoint(id), buildPayload(id, requestParams));
    }

    /**
     * For ids whose payload needs no map, such as "ad".
     */
    private JSONObject requestWithDefaults(String id, int... timeout) {
        int timeoutValue = AdConfig.defaultTimeout;

        if (timeout.length != 0) {
            timeoutValue = timeout[0];
        }

        return requester.post(false, id, timeoutValue, getEndpoint(id), buildPayload(id));
    }

    /**
     * Passing clean as true makes HttpRequester shut down its client and build a new one before
     * this post.
     */
    private JSONObject requestOnline(boolean clean, String id, int... timeout) {
        int timeoutValue = AdConfig.defaultTimeout;

        if (timeout.length != 0) {
            timeoutValue = timeout[0];
        }

        return requester.post(clean, id, timeoutValue, getEndpoint(id), buildPayload(id));
    }

    /**
     * App fields are always included. On a JSONException the result stays null, and
     * HttpRequester.post then sends nothing and returns null.
     */
    private String buildOnlinePayload(HashMap onlineParams) {
        JSONObject data = new JSONObject();
        String result = null;

        try {
            for (int i = 0; i < appInfoKeys.length; ++i) {
                String key = appInfoKeys[i];
                Object value = onlineParams.get(key);
                data.put(key, value);
            }

            // Device fields are sent when the stored "NU" flag is "1" or when they changed.
            if (prefs.getString("NU").equals("1") || updateDeviceInfo(onlineParams)) {
                for (int i = 0; i < deviceKeys.length; ++i) {
                    String key = deviceKeys[i];
                    Object value = onlineParams.get(key);
                    data.put(key, value);
                }
            }

            result = data.toString();
        } catch (JSONException ex) {}

        return result;
    }

    /**
     * Writes every device field whose value differs from the stored one. It reports true if at
     * least one changed. Each value must be a non-null String, since it is cast and its equals
     * method is called.
     */
    private boolean updateDeviceInfo(HashMap onlineParams) {
        boolean hasUpdated = false;

        for (int i = 0; i < deviceKeys.length; ++i) {
            String key = deviceKeys[i];
            String value = (String) onlineParams.get(key);
            String prevValue = prefs.getString(key);

            if (!value.equals(prevValue)) {
                prefs.putValue(key, onlineParams.get(key));
                hasUpdated = true;
            }
        }

        return hasUpdated;
    }

    /**
     * An empty map gives null, so no request is made.
     */
    protected String buildLongLatPayload(HashMap longLatParams) {
        JSONObject data = new JSONObject();
        String result = null;

        if (!longLatParams.isEmpty()) {
            try {
                for (int i = 0; i < locationKeys.length; ++i) {
                    String key = locationKeys[i];
                    Object value = longLatParams.get(key);
                    data.put(key, value);
                }

                result = data.toString();
            } catch (JSONException ex) {}
        }

        return result;
    }

    /**
     * A successful reply yields STEP, HN, CF and MSG as strings, and IDL as a list with one map
     * per banner. Each banner map holds the top-level HN plus AA, ID, BT and BU, and AU kept as
     * JSON text. Example: an IDL array of 2 objects gives a list of 2 maps. If any field is
     * missing, the JSONException clears the whole result.
     */
    protected HashMap fetchAdList() {
        JSONObject adList = requestWithDefaults("ad");
        HashMap resultMap = new HashMap();
        ArrayList bannerList = null;

        if (adList != null) {
            try {
                for (int i = 0; i < adResponseKeys.length; ++i) {
                    String key = adResponseKeys[i];

                    if (key.equals("IDL")) {
                        bannerList = new ArrayList();
                        JSONArray bannerArray = adList.getJSONArray(key);

                        for (int j = 0; j < bannerArray.length(); ++j) {
                            HashMap bannerMap = new HashMap();
                            bannerMap.put("HN", adList.getString("HN"));
                            bannerMap.put("AA", bannerArray.getJSONObject(j).getString("AA"));
                            bannerMap.put("ID", bannerArray.getJSONObject(j).getString("ID"));
                            bannerMap.put("BT", bannerArray.getJSONObject(j).getString("BT"));
                            bannerMap.put("BU", bannerArray.getJSONObject(j).getString("BU"));
                            bannerMap.put("AU", bannerArray.getJSONObject(j).getJSONObject("AU").toString());
                            bannerList.add(bannerMap);
                        }

                        resultMap.put(key, bannerList);
                    } else {
                        String value = adList.getString(key);
                        resultMap.put(key, value);
                    }
                }
            } catch (JSONException ex) {
                resultMap.clear();
            }
        }

        return resultMap;
    }

    /**
     * Sends {"ID": adId} to the endpoint named by id and reads STEP, CF and MSG from the reply.
     */
    protected HashMap reportEvent(String id, String adId) {
        HashMap buttonParams = new HashMap();
        buttonParams.put("ID", adId);
        HashMap resultMap = new HashMap();
        JSONObject bannerData = requestWithParams(id, buttonParams);

        if (bannerData != null) {
            try {
                for (int i = 0; i < adShowKeys.length; ++i) {
                    String key = adShowKeys[i];
                    resultMap.put(key, bannerData.getString(key));
                }
            } catch (JSONException ex) {
                resultMap.clear();
            }
        }

        return resultMap;
    }

    protected HashMap fetchOnlineConfig(boolean clean) {
        JSONObject onlineResult = requestOnline(clean, "online");
        HashMap resultMap = new HashMap();

        if (onlineResult != null) {
            try {
                for (int i = 0; i < onlineKeys.length; ++i) {
                    String key = onlineKeys[i];
                    resultMap.put(key, onlineResult.getString(key));
                }
            } catch (JSONException ex) {
                resultMap.clear();
            }
        }

        return resultMap;
    }

    /**
     * An empty map gives null, so no request is made. Otherwise P, C and A are copied.
     */
    protected String buildCoordinatePayload(HashMap coordinateParams) {
        JSONObject data = new JSONObject();
        String result = null;

        if (!coordinateParams.isEmpty()) {
            try {
                for (int i = 0; i < coordinateKeys.length; ++i) {
                    String key = coordinateKeys[i];
                    Object value = coordinateParams.get(key);
                    data.put(key, value);
                }

                result = data.toString();
            } catch (JSONException ex) {}
        }

        return result;
    }

    /**
     * Despite the parameter name, the "longLat" payload copies LO and LA from this map.
     */
    protected HashMap fetchLongLat(HashMap coordinateParams) {
        JSONObject longLatResult = requestWithParams("longLat", coordinateParams);
        HashMap resultMap = new HashMap();

        if (longLatResult != null) {
            try {
                for (int i = 0; i < longLatKeys.length; ++i) {
                    String key = longLatKeys[i];
                    resultMap.put(key, longLatResult.getString(key));
                }
            } catch (JSONException ex) {
                resultMap.clear();
            }
        }

        return resultMap;
    }

    /**
     * The "location" payload copies P, C and A. The reply is read with the same three keys as the
     * other status replies.
     */
    protected HashMap fetchLocation(HashMap coordinateParams) {
        JSONObject locationResult = requestWithParams("location", coordinateParams);
        HashMap resultMap = new HashMap();

        if (locationResult != null) {
            try {
                for (int i = 0; i < longLatKeys.length; ++i) {
                    String key = longLatKeys[i];
                    resultMap.put(key, locationResult.getString(key));
                }
            } catch (JSONException ex) {
                resultMap.clear();
            }
        }

        return resultMap;
    }

    /**
     * A null or empty map sends all five fields as "0", for example
     * {"LO":"0","LA":"0","P":"0","C":"0","A":"0"}. Otherwise values are copied. A null value
     * passed to JSONObject.put removes its key, so absent fields are left out.
     */
    protected String buildLocationParams(HashMap locationParams) {
        JSONObject data = new JSONObject();
        String result = null;
        int i;

        try {
            if (locationParams == null || locationParams.isEmpty()) {
                for (i = 0; i < locationKeys.length; ++i) {
                    String key = locationKeys[i];
                    String value = "0";
                    data.put(key, value);
                }

                for (i = 0; i < coordinateKeys.length; ++i) {
                    String key = coordinateKeys[i];
                    String value = "0";
                    data.put(key, value);
                }
            } else {
                for (i = 0; i < locationKeys.length; ++i) {
                    String key = locationKeys[i];
                    Object value = locationParams.get(key);
                    data.put(key, value);
                }

                for (i = 0; i < coordinateKeys.length; ++i) {
                    String key = coordinateKeys[i];
                    Object value = locationParams.get(key);
                    data.put(key, value);
                }
            }

            result = data.toString();
        } catch (JSONException ex) {}

        return result;
    }

    /**
     * An empty map gives null, so the event is not sent.
     */
    protected String buildIdPayload(HashMap buttonParams) {
        JSONObject data = new JSONObject();
        String result = null;

        if (!buttonParams.isEmpty()) {
            try {
                for (int i = 0; i < idKeys.length; ++i) {
                    String key = idKeys[i];
                    Object value = buttonParams.get(key);
                    data.put(key, value);
                }

                result = data.toString();
            } catch (JSONException ex) {}
        }

        return result;
    }

}
