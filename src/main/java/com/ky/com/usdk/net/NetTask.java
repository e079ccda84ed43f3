/*
 * Sends one POST with a UTF-8 JSON body on AsyncTask's background thread and parses the whole
 * reply as one JSON object. Any exception from connecting, writing, reading or parsing is logged
 * with the URL and gives a null result.
 */
package com.ky.com.usdk.net;

import android.os.AsyncTask;

import com.ky.com.usdk.tool.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON string off the main thread. execute(context, url, params, flags...);
 * onPostExecute gets the parsed reply, or null when the request or the parse fails.
 */
public class NetTask extends AsyncTask<Object, Void, JSONObject> {

    @Override
    protected JSONObject doInBackground(Object... params) {
        // Index 1 must be the URL and index 2 the JSON body, both Strings; index 0 is not read
        // here.
        String url = (String) params[1];
        String body = (String) params[2];
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            // getInputStream throws for HTTP statuses of 400 and above, so such replies also end
            // in the catch and give null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            // The reply is read in full before parsing, and a body that is not a JSON object
            // throws JSONException, which also gives null.
            return new JSONObject(buf.toString("UTF-8"));
        } catch (Exception e) {
            Logger.msg("请求失败：" + url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
