// Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request made by its builder.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Here build() always returns an empty request; the SDK's builder also accepts keywords
         * and other options.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
