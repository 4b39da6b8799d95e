/*
 * Exercises LechuWebView inside a GameActivity: the javascript bridge it exposes as androidApp,
 * its user agent, and the clients it installs. It also covers LechuWebViewClient's page-finished
 * and external-link handling on a LechuActivity. Bridge calls are checked through the activity's
 * showOnlineBanner and state fields, which they change depending on the current screen.
 */
package com.solmevo.lechuza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solmevo.generalawebview.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LechuWebViewTest {
    private GameActivity game;
    private LechuWebView online;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The online WebView is the first child of the online placeholder, and is a LechuWebView.
        online = (LechuWebView) ((ViewGroup) game.findViewById(R.id.webViewPlaceholder)).getChildAt(0);
    }

    @Test
    public void bridgeFollowsTheGameState() {
        LechuJsInterface bridge = (LechuJsInterface) shadowOf(online).getJavascriptInterface("androidApp");

        bridge.openModal();
        // On the main menu openModal leaves showOnlineBanner at its starting true.
        assertTrue("no change on the menu", game.showOnlineBanner);

        game.findViewById(R.id.playOnline).performClick();
        // In the online game, opening a modal or playing hides the banner, and closing it or
        // stopping shows it again.
        bridge.openModal();
        assertFalse(game.showOnlineBanner);
        bridge.closeModal();
        assertTrue(game.showOnlineBanner);
        bridge.setIsPlaying(true);
        assertFalse(game.showOnlineBanner);
        bridge.setIsPlaying(false);
        assertTrue(game.showOnlineBanner);

        bridge.setAudioStatus(false);
        assertFalse(bridge.getAudioStatus());
        bridge.setAudioStatus(true);
        assertTrue(bridge.getAudioStatus());

        // goToMainMenu from the page must both show the menu view and set state to MainMenu.
        bridge.goToMainMenu();
        assertTrue(game.findViewById(R.id.main_menu).isShown());
        assertEquals(LechuState.MainMenu, game.state);
    }

    @Test
    public void bridgeOfflineRulesAndMissingSound() {
        LechuJsInterface bridge = (LechuJsInterface) shadowOf(online).getJavascriptInterface("androidApp");
        game.findViewById(R.id.playOffline).performClick();

        // In the offline game openModal still hides the banner, but nothing shows it again.
        bridge.openModal();
        assertFalse(game.showOnlineBanner);
        bridge.closeModal();
        bridge.setIsPlaying(false);
        assertFalse("only the online game shows the banner again", game.showOnlineBanner);

        // A sound that was never found preloads as id 0, and playing it must not put it into
        // soundPoolMap.
        assertEquals(0, bridge.preloadSound("missing"));
        bridge.playSound("missing");
        assertFalse(bridge.soundPoolMap.containsKey("missing"));
    }

    @Test
    public void userAgentNamesLibraryAndPackage() {
        String base = new WebView(game).getSettings().getUserAgentString();
        // The suffix is appended after a space to the default WebView user agent, which is kept
        // intact.
        assertEquals(base + " Lechuza/1.0 com.solmevo.generalawebview/1", online.getSettings().getUserAgentString());
    }

    @Test
    public void linksLoadInsideAndLoadingBarFollowsProgress() {
        WebViewClient client = shadowOf(online).getWebViewClient();
        // Returning true means the WebView handles the link itself, and the shadow shows it was
        // loaded into the same view.
        assertTrue(client.shouldOverrideUrlLoading(online, "http://localhost:8080/sala"));
        assertEquals("http://localhost:8080/sala", shadowOf(online).getLastLoadedUrl());

        WebChromeClient chrome = shadowOf(online).getWebChromeClient();
        View loading = game.findViewById(R.id.loadingScreen);
        chrome.onProgressChanged(online, 40);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(40, ((ProgressBar) game.findViewById(R.id.pBLoading)).getProgress());
        // At 100 the loading screen is hidden; below that it shows with the bar at the given
        // value.
        chrome.onProgressChanged(online, 100);
        assertFalse(loading.isShown());
    }

    @Test
    public void facebookPageHidesAdsAndExternalLinksOpenBrowser() {
        LechuActivity activity = Robolectric.buildActivity(LechuActivity.class).setup().get();
        // A LechuActivity with the game layout is needed for layerBanner; loadUrlWithCustomClient
        // installs the LechuWebViewClient read below.
        activity.setContentView(R.layout.activity_game);
        LechuWebView view = new LechuWebView(activity);
        view.loadUrlWithCustomClient("file:///android_asset/offline.html", activity);
        LechuWebViewClient client = (LechuWebViewClient) shadowOf(view).getWebViewClient();
        View banner = activity.findViewById(R.id.layerBanner);

        client.onPageFinished(view, "https://example.com/");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A finished facebook.com page hides the banner layer; another host leaves it visible.
        client.onPageFinished(view, "https://www.facebook.com/page");
        assertEquals(View.INVISIBLE, banner.getVisibility());

        client.launchExternalBrowser("https://example.com/help");
        // launchExternalBrowser starts an ACTION_VIEW intent with the URL as data instead of
        // loading it in the view.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/help"), started.getData());
    }
}
