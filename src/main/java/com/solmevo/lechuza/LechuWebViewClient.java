/*
 * Base web client that keeps every navigation inside the same WebView, records the entry URL and
 * its host, and holds the activity; subclasses supply how an external browser is launched.
 */
package com.solmevo.lechuza;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class LechuWebViewClient extends WebViewClient {

    protected static final String TAG = LechuWebViewClient.class.getSimpleName();
    protected String host;
    protected String entryUrl;
    protected LechuActivity activity;

    public void setEntryUrl(String url) {
        host = Uri.parse(url).getHost();
        entryUrl = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // no matter the url, use it in webview directly
        view.loadUrl(url);
        // Returning true tells the WebView that the load was handled here, after the URL has
        // already been loaded in this same view.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        String sLog = "WARNING a LechuActivity  from onReceivedError code:" + String.valueOf(errorCode) + " " + description + " " + failingUrl;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public void setActivity(LechuActivity _activity) {
        activity = _activity;
    }

    public abstract void launchExternalBrowser(String url);
}
