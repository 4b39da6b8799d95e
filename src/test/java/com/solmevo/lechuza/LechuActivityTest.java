/*
 * Checks LechuActivity's ad banner and its release check under Robolectric. start() builds a
 * resumed activity and puts the game layout in place so that layerBanner exists. One test swaps in
 * a recording AdView to see which lifecycle steps reach the banner; the other replaces the package
 * signatures and asks isProduction.
 */
package com.solmevo.lechuza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LechuActivityTest {
    /** Self-signed certificates: CN=Android Debug,O=Android,C=US and CN=Release,O=Solmevo,C=AR. */
    private static final String DEBUG_CERT = "MIIBhzCCAS2gAwIBAgIIXzj2H0pJtKcwCgYIKoZIzj0EAwIwNzELMAkGA1UEBhMCVVMxEDAOBgNVBAoTB0FuZHJvaWQxFjAUBgNVBAMTDUFuZHJvaWQgRGVidWcwIBcNMjYxMjEyMDgxNTA0WhgPMjEyNjExMTgwODE1MDRaMDcxCzAJBgNVBAYTAlVTMRAwDgYDVQQKEwdBbmRyb2lkMRYwFAYDVQQDEw1BbmRyb2lkIERlYnVnMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEn61Du3VAexsbk0qRr8DLpvQF3A85b7UiBzDKotFgG1ieSBJHLn2ehSry8Uam2Q7rInZB1KKIqdb8B/NFI3D8hqMhMB8wHQYDVR0OBBYEFPC167Cf6Awk8TacmDCTz3dFiaZ8MAoGCCqGSM49BAMCA0gAMEUCICILrSbNDgvCeosYdlNZ2XkrTSSvTHfAQjmdZ89YSUa7AiEA6UKGlzNzji198nGoRZVFzGrJ6VFx14TmALUASwQgS2s=";
    private static final String RELEASE_CERT = "MIIBejCCASGgAwIBAgIIKj3ViozYiWYwCgYIKoZIzj0EAwIwMTELMAkGA1UEBhMCQVIxEDAOBgNVBAoTB1NvbG1ldm8xEDAOBgNVBAMTB1JlbGVhc2UwIBcNMjYxMjEyMDgxNTA1WhgPMjEyNjExMTgwODE1MDVaMDExCzAJBgNVBAYTAkFSMRAwDgYDVQQKEwdTb2xtZXZvMRAwDgYDVQQDEwdSZWxlYXNlMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEvKZkFuplwBAShKv5CsrIcGY6M0xYErSBn7Jy/qtVQIlhGjHztlL+WJNO0eqxsnNWU/FksIIPhWT7Dr0TSneMKKMhMB8wHQYDVR0OBBYEFAJh39bhF0jiVxmMRRMsPbd/gHH6MAoGCCqGSM49BAMCA0cAMEQCIDK4vbvNPrAghoHiXXPQZIKmKXtEKtIUgH0eYn662vwHAiAwuRGdbQqSwR6EktPzVaQHzuvcZKg7iTSlh60TXFIthQ==";

    private static ActivityController<LechuActivity> start() {
        ActivityController<LechuActivity> controller = Robolectric.buildActivity(LechuActivity.class).setup();
        // setContentView comes after setup(), so the views of activity_game, including
        // layerBanner, replace whatever layout setup() left.
        controller.get().setContentView(R.layout.activity_game);
        return controller;
    }

    @Test
    public void bannerIsAddedOnceAndFollowsTheLifecycle() {
        ActivityController<LechuActivity> controller = start();
        LechuActivity activity = controller.get();
        ViewGroup layer = activity.findViewById(R.id.layerBanner);

        activity.addBannerIfNotExists();
        AdView adView = activity.adView;
        // A second call must keep the same single AdView in the layer instead of adding another.
        activity.addBannerIfNotExists();
        assertEquals(1, layer.getChildCount());
        assertSame(adView, layer.getChildAt(0));

        activity.hideAds();
        assertEquals(View.INVISIBLE, layer.getVisibility());
        activity.showAds();
        assertEquals(View.VISIBLE, layer.getVisibility());

        final List<String> calls = new ArrayList<String>();
        // The AdView stub does nothing on pause, resume and destroy, so a subclass records the
        // calls; it is set after the banner was added, so the lifecycle must reach the field's
        // current value.
        activity.adView = new AdView(activity) {
            @Override public void pause() { calls.add("pause"); }
            @Override public void resume() { calls.add("resume"); }
            @Override public void destroy() { calls.add("destroy"); }
        };
        controller.pause().resume().pause().stop().destroy();
        // stop adds no call, so the five lifecycle steps give four entries, and destroy also
        // clears the field.
        assertEquals("[pause, resume, pause, destroy]", calls.toString());
        assertNull(activity.adView);
    }

    private static boolean isProductionWhenSignedWith(String cert) {
        LechuActivity activity = start().get();
        // The shadow package info is changed after start, so isProduction must read the signatures
        // when called, not at creation.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.decode(cert, Base64.DEFAULT))};
        return activity.isProduction();
    }

    @Test
    public void productionOnlyWithoutTheDebugCertificate() {
        // Each call builds its own activity, so the two signatures never share state.
        assertFalse(isProductionWhenSignedWith(DEBUG_CERT));
        assertTrue(isProductionWhenSignedWith(RELEASE_CERT));
    }
}
