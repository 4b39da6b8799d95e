// Stand-in for the Google Mobile Ads SDK's AdSize: only the banner size that LechuActivity uses.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Unlike the SDK's AdSize, this stub has no getWidth or getHeight, so the stored size cannot
     * be read back.
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
