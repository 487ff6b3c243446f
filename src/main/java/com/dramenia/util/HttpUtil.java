/*
 * Performs one blocking form POST and returns the whole reply body as UTF-8 text;
 * UMFeedbackService calls it from a background thread. Any status other than 200 becomes an
 * IOException, and the finally block disconnects the connection on every path, whether the method
 * returns or throws.
 */
package com.dramenia.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP for the feedback component.
 */
public class HttpUtil {

	/** POSTs the JSON as the form field key to url and returns the reply's body; an error throws. */
	public static String post(JSONObject json, String url, String key) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			// The JSON is URL-encoded under the key, e.g. key "reply" with {"a":1} sends
			// reply=%7B%22a%22%3A1%7D.
			out.write((key + "=" + URLEncoder.encode(json.toString(), "UTF-8")).getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until the stream reports its end.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
