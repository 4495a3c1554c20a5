// Stand-in for the unpublished com.jasonchen.base library: BaseAsyncHttpResponseHandler maps
// loopj's TextHttpResponseHandler callbacks onto onSuccess(int, String) and
// onFailure(int, Throwable, String). Callbacks arrive on the Looper of the creating thread.
package com.jasonchen.base.utils;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class BaseAsyncHttpResponseHandler extends TextHttpResponseHandler {

    public BaseAsyncHttpResponseHandler() {
        super();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /** The reply body of a 2xx answer. */
    public void onSuccess(int statusCode, String body) {
    }

    /** A failed request; body is the error reply's body (null when there was none). */
    public void onFailure(int statusCode, Throwable error, String body) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onSuccess(statusCode, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        onFailure(statusCode, throwable, responseString);
    }
}
