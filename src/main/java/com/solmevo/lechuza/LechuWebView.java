/*
 * WebView subclass used as the game's page. On construction it enables JavaScript plus DOM and
 * database storage, and it extends the user agent with the app's identity. loadUrlWithCustomClient
 * starts loading a URL and installs two clients: a LechuWebViewClient that hides ads on
 * facebook.com pages, and a chrome client that drives a loading overlay from progress reports. The
 * hosting context must be a LechuActivity, and setProgressIndicators must be called before any
 * progress arrives.
 */
package com.solmevo.lechuza;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LechuWebView extends WebView {
    protected LechuActivity   localContext;
    protected View            viewLoadIndicator;
    protected ProgressBar     progressBarIndicator;

    public LechuWebView(Context context, AttributeSet attrs) {
        super(context,  attrs);
        // In the layout editor the context is not a LechuActivity, so the cast and the settings
        // are skipped there.
        if( !isInEditMode() ) {
            localContext =  (LechuActivity) context;
            setupSettings();
        }
    }

    public LechuWebView(Context context) {
        super(context);
        if( !isInEditMode() ) {
            localContext =  (LechuActivity) context;
            setupSettings();
        }
    }

    public void setupSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Builds a string such as "<default UA> <suffix>/<version> <package>/<versionCode>", with
        // suffix and version taken from string resources and the package name and versionCode read
        // from the package manager.
        String ua = webSettings.getUserAgentString();
        ua += " ";
        ua += localContext.getString(R.string.user_agent_suffix);
        ua += "/";
        ua += localContext.getString(R.string.lechuza_version);

        try
        {
            // If the package lookup fails, the user agent keeps only the resource-based part.
            ua += " "
                + localContext.getPackageManager().getPackageInfo(localContext.getPackageName(), 0).packageName
                + "/"
                + localContext.getPackageManager().getPackageInfo(localContext.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {}

        webSettings.setUserAgentString(ua);

        // Storage lets page script keep data through localStorage and web databases.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }

    public void setProgressIndicators(View _viewLoadIndicator, ProgressBar _progressBarIndicator) {
        viewLoadIndicator    = _viewLoadIndicator;
        progressBarIndicator = _progressBarIndicator;
    }

    public void loadUrlWithCustomClient(String url, final LechuActivity activity) {
        super.loadUrl(url);

        // The anonymous client implements launchExternalBrowser as an ACTION_VIEW intent started
        // from the given activity, which hands the URL to whichever app handles it.
        final LechuWebViewClient wvc = new LechuWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Any finished URL that contains facebook.com, in the host or anywhere else, hides
                // the banner.
                if( url.contains("facebook.com") ) {
                    localContext.hideAds();
                }
            }

            @Override
            public void launchExternalBrowser(String url) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(i);
            }
        };
        wvc.setActivity(activity);
        wvc.setEntryUrl(url);
        setWebViewClient(wvc);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Below 100, the indicator and the loadingScreen frame are shown; exactly 100
                // hides them, with GONE removing the indicator from the layout while loadingScreen
                // only becomes INVISIBLE. Indicators left null make this throw.
                if( newProgress < 100 ) {
                    viewLoadIndicator.setVisibility(VISIBLE);
                    FrameLayout wrapper = (FrameLayout) localContext.findViewById(R.id.loadingScreen);
                    wrapper.setVisibility(VISIBLE);
                }

                progressBarIndicator.setProgress(newProgress);

                if( newProgress == 100 ) {
                    viewLoadIndicator.setVisibility(GONE);
                    FrameLayout wrapper = (FrameLayout) localContext.findViewById(R.id.loadingScreen);
                    wrapper.setVisibility(INVISIBLE);
                }
            }
        });
    }
}
