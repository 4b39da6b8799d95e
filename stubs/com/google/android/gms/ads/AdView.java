// Stand-in for the Google Mobile Ads SDK's AdView, which no registry here serves: a plain view
// that keeps its unit id and size and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * loadAd here ignores its request and shows nothing, whereas the SDK's AdView loads and
     * displays an ad; pause, resume and destroy below are empty too, unlike the SDK's.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
