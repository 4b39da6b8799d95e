/*
 * Base activity that hosts a banner ad in the layerBanner frame and tracks the current LechuState,
 * an internal sound flag and an online-banner flag; it can also show an about dialog. The AdView
 * is created lazily by addBannerIfNotExists and then follows the activity lifecycle: it is paused,
 * resumed, and finally destroyed and cleared. Subclasses override goToMainMenu, while
 * LechuJsInterface changes ad visibility and the sound flag from page script according to state.
 * isProduction caches whether the app is signed with the standard debug certificate.
 */
package com.solmevo.lechuza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

public class LechuActivity extends Activity {
    /**
     * Read by LechuJsInterface to decide whether modal and play events may hide or show ads; it
     * stays null until a subclass assigns it.
     */
    protected LechuState state;
    protected boolean showOnlineBanner = true;

    public void onStart() {
        super.onStart();
    };

    public void onStop() {
        super.onStop();
    };

    public void onPause() {
        // The ad is paused before the superclass call and resumed after it, so it stays idle
        // whenever the activity is not in the foreground.
        if(adView != null) adView.pause();
        super.onPause();
    };

    public void onResume() {
        super.onResume();
        if(adView != null) adView.resume();
    };

    public void onDestroy() {
        if(adView != null) {
            adView.destroy();
            // Cleared so that a later addBannerIfNotExists builds a new AdView instead of reusing
            // a destroyed one.
            adView = null;
        }
        super.onDestroy();
    };

    public void goToMainMenu() {
        // overriden
    }

    public void hideAds() {
        FrameLayout wrapper = (FrameLayout) findViewById(R.id.layerBanner);
        // INVISIBLE keeps the frame's space in the layout, so the page does not shift when ads are
        // toggled.
        wrapper.setVisibility(View.INVISIBLE);
    }

    public void showAds() {
        FrameLayout wrapper = (FrameLayout) findViewById(R.id.layerBanner);
        wrapper.setVisibility(View.VISIBLE);
    }

    protected ImageButton soundSwitch;
    public boolean internalSound = true;
    public void changeSoundButton() {
        // Nothing is updated when the subclass has not assigned a sound button.
        if(soundSwitch == null) return;

        if(internalSound) {
            soundSwitch.setBackgroundResource(R.drawable.sound_on_button);
        } else {
            soundSwitch.setBackgroundResource(R.drawable.sound_off_button);
        }
    }

    protected void showAbout() {
        LayoutInflater inflater = getLayoutInflater();
        View creditsView = inflater.inflate(R.layout.about, null, false);

        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle(R.string.app_name);
        dlg.setView(creditsView);
        final AlertDialog alert = dlg.create();
        alert.show();

        Button btn = null;
        // The button lookup runs after show and is null-checked, so a layout without
        // btnBackFromCredits still shows the dialog, just without this close button.
        if(creditsView != null) btn = (Button) creditsView.findViewById(R.id.btnBackFromCredits);
        if(btn != null) btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.cancel();
            }});
    }

    //AdView
    protected AdView adView = null;
    protected void addBannerIfNotExists() {
        // The AdView and its single ad request are built once; later calls only re-attach that
        // same view.
        if(adView == null) {
            // Create the AdView and load a request.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ca_app_pub));
            adView.setAdSize(AdSize.BANNER);
            AdRequest adRequest = new AdRequest.Builder()
            .build();
            adView.loadAd(adRequest);
        }

        FrameLayout wrapper = (FrameLayout) findViewById(R.id.layerBanner);
        wrapper.removeAllViews();

        // A view can have only one parent, and Android throws if it is added while still attached,
        // so the AdView is first detached from any earlier wrapper; the cast assumes that parent
        // is a FrameLayout.
        if( adView.getParent() != null ) {
            ((FrameLayout)adView.getParent()).removeAllViews();
        }
        wrapper.addView(adView);
    }

    // Debug or production build

    private Boolean debug;

    /**
     * The signature check runs only once: the boxed field stays null until the first call and then
     * caches the answer. The result is true unless a signing certificate matches the debug
     * subject.
     */
    public boolean isProduction() {
        if (debug == null) {
            debug = isDebuggable();
        }
        return !debug;
    }

    /** Subject of the certificate used for debug signing. */
    private static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");

    private boolean isDebuggable() {
        boolean debuggable = false;

        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signatures[] = pinfo.signatures;

            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            // Any signature whose subject equals DEBUG_DN marks the build as debuggable, and the
            // loop stops at the first match. If the package lookup or certificate parsing fails,
            // the result stays false, so isProduction reports true.
            for (int i = 0; i < signatures.length; i++)   {
                ByteArrayInputStream stream = new ByteArrayInputStream(signatures[i].toByteArray());
                X509Certificate cert = (X509Certificate) cf.generateCertificate(stream);
                debuggable = cert.getSubjectX500Principal().equals(DEBUG_DN);
                if (debuggable)
                    break;
            }
        }
        catch (PackageManager.NameNotFoundException e) { }
        catch (CertificateException e) { }
        return debuggable;
    }
}
