/*
 * Fetches a URL with a plain GET and returns the body decoded as UTF-8; getJSONfromURL parses that
 * body as a single JSON object. Every failure reaches the caller as an exception, including an
 * error status of 400 or above, for which getInputStream throws.
 */
package com.alvatia.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Plain HTTP GET to the app's servers. Failures throw; the callers catch them.
 */
public class HttpConfig {

    public String httpGet(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs whether reading succeeds or throws, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }

    public static JSONObject getJSONfromURL(String url) throws Exception {
        return new JSONObject(new HttpConfig().httpGet(url));
    }
}
