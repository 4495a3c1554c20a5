// Stand-in for the unpublished com.jasonchen.base library: RestClient, a thin wrapper over
// loopj's AsyncHttpClient. Every request goes to base + path, where base is the Java system
// property "fxhealth.server" when it is set, else BASE_URL.
package com.jasonchen.base.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;

public class RestClient {

    public static String BASE_URL;

    public static AsyncHttpClient client = new AsyncHttpClient();

    /** POST with a form body; null params send an empty form. */
    public static void post(Context context, String path, RequestParams params,
            BaseAsyncHttpResponseHandler handler) {
        client.post(context, url(path), params == null ? new RequestParams() : params, handler);
    }

    /** POST with a JSON body (UTF-8, content type application/json). */
    public static void postJson(Context context, String path, String json,
            BaseAsyncHttpResponseHandler handler) {
        StringEntity entity = new StringEntity(json == null ? "" : json, "UTF-8");
        client.post(context, url(path), entity, "application/json", handler);
    }

    public static void get(String path, BaseAsyncHttpResponseHandler handler) {
        client.get(url(path), handler);
    }

    private static String url(String path) {
        String base = System.getProperty("fxhealth.server");
        if (base == null || base.length() == 0) {
            base = BASE_URL;
        }
        return (base == null ? "" : base) + encode(path == null ? "" : path);
    }

    /** Escapes what a URI may not hold (spaces, line breaks, non-ASCII) in the raw paths ApiUtil joins. */
    private static String encode(String path) {
        StringBuilder sb = new StringBuilder();
        for (byte b : path.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}#".indexOf(c) < 0) {
                sb.append((char) c);
            } else {
                sb.append('%').append(String.format("%02X", c));
            }
        }
        return sb.toString();
    }
}
