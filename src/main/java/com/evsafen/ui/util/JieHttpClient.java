/*
 * Each get runs on a new thread: it opens the URL, reads the status and, for a 2xx status, reads
 * the body as UTF-8. Results and errors alike are posted to the main looper, so JieResponse
 * handlers always run on the main thread.
 */
package com.evsafen.ui.util;

import android.os.Handler;
import android.os.Looper;

import com.evsafen.ui.handler.JieResponse;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GETs on a background thread; the answer comes back on the main looper.
 */
public class JieHttpClient {

    public static void get(final String url, final JieResponse response) {
        // Bound to the main looper, whatever thread calls get.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                // Dividing by 100 keeps every 2xx status: 204 goes on to be read, while 304 fails
                // with "HTTP 304".
                if(code / 100 != 2) {
                    handler.post(() -> response.onFailure("HTTP " + code));
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    handler.post(() -> response.onSuccess(body));
                }
            } catch (Exception e) {
                // Any exception, from the URL to reading the body, becomes a failure carrying its
                // toString text.
                handler.post(() -> response.onFailure(e.toString()));
            }
        }).start();
    }
}
