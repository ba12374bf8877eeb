/*
 * Builds a GET URL from a base and a parameter table, opens an HttpURLConnection with
 * fifteen-second connect and read timeouts, and reads the whole body as UTF-8 text. Any exception
 * is logged and turned into null, as is any status other than 200, so callers have a single value
 * to check.
 */
package indicator.android.port.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Fetches a URL for the screens' background tasks.
 */
public class HelperHttp {

    /**
     * GETs url with params added as query parameters and returns the response body, or null when
     * the request fails or the server does not answer 200.
     */
    public static String getJSONResponseFromURL(String url, Hashtable<String, String> params) {
        StringBuilder query = new StringBuilder(url);
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.append(query.indexOf("?") < 0 ? '?' : '&');
            // Keys and values are form-encoded, so a space becomes '+'.
            query.append(URLEncoder.encode(param.getKey())).append('=')
                    .append(URLEncoder.encode(param.getValue()));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                // Runs on every path, including the early null return for a non-200 status.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("HelperHttp", "request failed: " + url, e);
            return null;
        }
    }
}
