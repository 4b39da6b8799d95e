/*
 * Drives GameActivity under Robolectric: setUp registers a shadow accelerometer and builds a
 * resumed activity, and the helpers click buttons, press back, confirm dialogs, switch the shadow
 * network, send sensor readings and rotate the screen. Each test then checks which screen is shown
 * and what each WebView last loaded. The shadow keeps only the latest URL, whether a page or an
 * injected javascript: one, so the order of steps decides what a check sees.
 */
package com.solmevo.generalawebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Expected last URL of the offline WebView after the leave dialog is confirmed; the online
     * WebView must not receive it.
     */
    static final String LEAVE_SCRIPT = "javascript:lxa.sendMsg({type: 'retirarse'});lxa.goToHome();";
    static final String SHAKE_SCRIPT = "javascript:lxa.shakeDetected();";

    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        // Added before setup() so that the accelerometer lookup made while setup() resumes the
        // activity finds it.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager()).addSensor(accelerometer);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private void click(int id) {
        // performClick returns true only when a click listener is set, so this also fails on a
        // button left without a handler, for example after a rotation.
        assertTrue(activity.findViewById(id).performClick());
    }

    private void pressBack() {
        // Both halves are sent because Activity handles back on the key-up that follows a tracked
        // key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog hands the button's listener and its own dismissal to a Handler on the main
        // looper, so the looper is idled before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means a Wi-Fi network in state CONNECTED; disconnected means no active network
        // at all, which LechuCheckNetwork reads as offline.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void shake(float x, float y, float z) {
        shadowOf(sensorManager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build());
    }

    private void rotate() {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        boolean portrait = config.orientation != Configuration.ORIENTATION_LANDSCAPE;
        // Example: a portrait 360x640 dp screen becomes a landscape 640x360 dp one; width and
        // height are swapped to match the new orientation.
        config.orientation = portrait ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        int width = config.screenWidthDp;
        config.screenWidthDp = config.screenHeightDp;
        config.screenHeightDp = width;
        // The tests keep using the same activity object afterward, so they rely on the change
        // reaching that instance rather than a recreated one.
        controller.configurationChange(config);
    }

    private static String lastUrl(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    @Test
    public void launcherEntryOpensMenuWithBothWebViews() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());

        GameActivity game = Robolectric.buildActivity(GameActivity.class, launch).setup().get();

        assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertNull(game.getActionBar());
        assertTrue(game.mainMenuScreen.isShown());
        assertSame(game.webViewOnline, ((ViewGroup) game.findViewById(R.id.webViewPlaceholder)).getChildAt(0));
        assertSame(game.webViewOffline, ((ViewGroup) game.findViewById(R.id.webViewPlaceholderOffline)).getChildAt(0));
        // The online WebView already holds the entry URL on the menu, before any play button is
        // pressed.
        assertEquals(game.getString(R.string.entryUrlOnline), lastUrl(game.webViewOnline));
    }

    @Test
    public void playOnlineShowsGameWithNetworkAndFailScreenWithout() {
        click(R.id.playOnline);
        assertTrue(activity.webViewOnline.isShown());
        assertEquals(string(R.string.entryUrlOnline), lastUrl(activity.webViewOnline));

        // Robolectric starts with a connected network, so the first click reaches the game; the
        // network is dropped only after returning to the menu.
        activity.goToMainMenu();
        setNetwork(false);
        click(R.id.playOnline);
        assertTrue(activity.checkInternetScreen.isShown());
        assertFalse(activity.webViewOnline.isShown());
    }

    @Test
    public void noInternetScreenRetryWithoutNetworkStaysAndBackReturnsToMenu() {
        setNetwork(false);
        click(R.id.playOnline);
        // Rotating while the failure screen shows must keep it shown rather than reset to the
        // menu.
        rotate();
        assertTrue(activity.checkInternetScreen.isShown());
        assertFalse(activity.webViewOnline.isShown());

        click(R.id.internetFailBtn);
        assertTrue(activity.checkInternetScreen.isShown());

        click(R.id.backBtnFromFail);
        assertTrue(activity.mainMenuScreen.isShown());
        assertFalse(activity.checkInternetScreen.isShown());
    }

    @Test
    public void playOfflineLoadsTheOfflinePage() {
        click(R.id.playOffline);
        assertTrue(activity.webViewOffline.isShown());
        assertFalse(activity.mainMenuScreen.isShown());
        assertEquals(string(R.string.entryOffline), lastUrl(activity.webViewOffline));
    }

    @Test
    public void howToPlayLoadsItsPage() {
        click(R.id.howToPlay);
        assertTrue(activity.webViewOffline.isShown());
        assertFalse(activity.mainMenuScreen.isShown());
        assertEquals(string(R.string.entryHowToPlay), lastUrl(activity.webViewOffline));
    }

    @Test
    public void creditsDialogClosesWithItsButton() {
        click(R.id.aboutUs);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.app_name), shadowOf(dialog).getTitle().toString());

        assertTrue(shadowOf(dialog).getView().findViewById(R.id.btnBackFromCredits).performClick());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backKeyLeavesGameAfterConfirmationAndFinishesFromMenu() {
        click(R.id.howToPlay);
        pressBack();
        // Leaving how-to-play asks nothing, while leaving the offline game below opens the Volver
        // dialog first.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.mainMenuScreen.isShown());

        click(R.id.playOffline);
        pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Volver", shadowOf(dialog).getTitle().toString());
        assertTrue(activity.webViewOffline.isShown());
        confirm(dialog);
        assertTrue(activity.mainMenuScreen.isShown());
        assertEquals(LEAVE_SCRIPT, lastUrl(activity.webViewOffline));
        assertNotEquals(LEAVE_SCRIPT, lastUrl(activity.webViewOnline));

        pressBack();
        // Back on the main menu ends the activity with no dialog.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void strongShakeReachesOnlyTheVisibleWebView() {
        click(R.id.playOffline);
        String onlineUrl = lastUrl(activity.webViewOnline);

        // (0, g, 0) is exactly 1 g, below the 2.5 g threshold, so the offline page stays the last
        // URL.
        shake(0, SensorManager.GRAVITY_EARTH, 0);
        assertEquals(string(R.string.entryOffline), lastUrl(activity.webViewOffline));

        // (30, 20, 10) m/s² is about 3.82 g, so the shake script reaches the offline WebView while
        // the hidden online one keeps its URL.
        shake(30, 20, 10);
        assertEquals(SHAKE_SCRIPT, lastUrl(activity.webViewOffline));
        assertEquals(onlineUrl, lastUrl(activity.webViewOnline));
    }

    @Test
    public void rotationKeepsWebViewsAndRestoresTheScreen() {
        click(R.id.playOffline);
        ViewGroup oldPlaceholder = activity.webViewPlaceholderOffline;
        WebView online = activity.webViewOnline;
        WebView offline = activity.webViewOffline;

        rotate();
        // The layout is inflated again on rotation, yet the same two WebView objects are moved
        // into the new placeholders.
        assertNotSame(oldPlaceholder, activity.webViewPlaceholderOffline);
        assertSame(online, ((ViewGroup) activity.findViewById(R.id.webViewPlaceholder)).getChildAt(0));
        assertSame(offline, activity.webViewPlaceholderOffline.getChildAt(0));
        assertTrue(activity.webViewOffline.isShown());
        assertFalse(activity.mainMenuScreen.isShown());

        pressBack();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        // The how-to-play screen and, after back, the menu are each checked across a rotation too.
        click(R.id.howToPlay);
        rotate();
        assertTrue(activity.webViewOffline.isShown());
        assertFalse(activity.mainMenuScreen.isShown());

        pressBack();
        rotate();
        assertTrue(activity.mainMenuScreen.isShown());
        click(R.id.playOnline);
        assertTrue(activity.webViewOnline.isShown());
    }

    @Test
    public void retryWithNetworkShowsTheReloadedOnlineGame() {
        setNetwork(false);
        click(R.id.playOnline);
        // Loading about:blank first proves the retry below reloads the entry URL instead of
        // leaving an earlier load as the last one.
        activity.webViewOnline.loadUrl("about:blank");

        setNetwork(true);
        click(R.id.internetFailBtn);
        assertFalse(activity.checkInternetScreen.isShown());
        assertTrue(activity.webViewOnline.isShown());
        assertEquals(string(R.string.entryUrlOnline), lastUrl(activity.webViewOnline));
    }

    @Test
    public void failScreenButtonsWorkAfterRotations() {
        click(R.id.playOnline);
        pressBack();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        // Two rotations make sure the fail-screen buttons get handlers on a layout that was
        // inflated more than once.
        rotate();
        rotate();

        setNetwork(false);
        click(R.id.playOnline);
        click(R.id.backBtnFromFail);
        assertTrue(activity.mainMenuScreen.isShown());

        // The network is still off here, so this shows the failure screen again before the retry.
        click(R.id.playOnline);
        setNetwork(true);
        click(R.id.internetFailBtn);
        assertTrue(activity.webViewOnline.isShown());
    }

    @Test
    public void loadingBarOfTheNewLayoutFollowsProgressAfterRotation() {
        rotate();
        click(R.id.playOffline);
        // The progress must reach the loading bar inflated after the rotation, found through the
        // activity's current layout.
        shadowOf(activity.webViewOffline).getWebChromeClient().onProgressChanged(activity.webViewOffline, 30);
        assertTrue(activity.findViewById(R.id.loadingScreen).isShown());
        assertEquals(30, ((ProgressBar) activity.findViewById(R.id.pBLoading)).getProgress());
    }

    @Test
    public void backKeyAsksInTheOnlineGameAfterHowToPlay() {
        click(R.id.howToPlay);
        pressBack();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        click(R.id.playOnline);
        pressBack();
        // Visiting how-to-play first must not stop the online game from asking before leaving.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(activity.webViewOnline.isShown());
    }

    @Test
    public void shakeDetectorStopsListeningWhilePaused() {
        click(R.id.playOffline);
        controller.pause();
        // Pausing unregisters every sensor listener, so the shake is ignored; resuming registers
        // again and the same shake then gets through.
        assertTrue(shadowOf(sensorManager()).getListeners().isEmpty());
        shake(30, 20, 10);
        assertEquals(string(R.string.entryOffline), lastUrl(activity.webViewOffline));

        controller.resume();
        shake(30, 20, 10);
        assertEquals(SHAKE_SCRIPT, lastUrl(activity.webViewOffline));
    }
}
