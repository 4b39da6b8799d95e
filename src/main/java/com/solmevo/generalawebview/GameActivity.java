package com.solmevo.generalawebview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.solmevo.lechuza.LechuActivity;
import com.solmevo.lechuza.LechuCheckNetwork;
import com.solmevo.lechuza.LechuJsInterface;
import com.solmevo.lechuza.LechuState;
import com.solmevo.lechuza.LechuWebView;
import com.solmevo.lechuza.ShakeDetectActivity;
import com.solmevo.lechuza.ShakeDetectActivityListener;

/**
 * Hosts two web views, online and offline, plus a main menu and a no-internet screen. The state
 * field decides which one is visible, and setupUi restores that view after a rebuild.
 */
public class GameActivity extends LechuActivity {

    private static final String TAG = "GameActivity";

    protected FrameLayout webViewPlaceholder;
    protected FrameLayout webViewPlaceholderOffline;
    LechuWebView webViewOnline;
    LechuWebView webViewOffline;

    Button checkInternetBtn;
    Button creditsBtn;
    Button playOnlineBtn;
    Button playOfflineBtn;
    Button howToPlayBtn;
    Button backBtnFromFailBtn;
    View checkInternetScreen;
    View mainMenuScreen;

    String entryUrlOnline;
    String entryUrlOffline;
    String entryHowToPlay;

    boolean onlineInitialized = false;
    ShakeDetectActivity shakeDetectActivity;
    String offlinePage;

    @Override
    public void onBackPressed()
    {
        // From the main menu, back exits. From the how-to-play page, it returns without asking.
        // From a game, it asks for confirmation first.
        if(mainMenuScreen.getVisibility() == View.VISIBLE)
        {
            super.onBackPressed(); //finishes this activity
            return;
        }

        // The state tells the how-to-play page apart from a game, online or offline.
        if(state == LechuState.HowToPlay)
        {
            goToMainMenu();
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle("Volver")
                .setMessage("¿Deseas volver al menu principal?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        goToMainMenu();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    protected void setupUi()
    {
        setContentView(R.layout.activity_game);

        // Site screen / web view related
        webViewPlaceholder = (FrameLayout) findViewById(R.id.webViewPlaceholder);
        webViewPlaceholderOffline = (FrameLayout) findViewById(R.id.webViewPlaceholderOffline);

        checkInternetBtn = (Button)findViewById(R.id.internetFailBtn);
        creditsBtn = (Button)findViewById(R.id.aboutUs);

        playOnlineBtn = (Button)findViewById(R.id.playOnline);
        playOfflineBtn= (Button)findViewById(R.id.playOffline);
        howToPlayBtn  = (Button)findViewById(R.id.howToPlay);
        backBtnFromFailBtn = (Button)findViewById(R.id.backBtnFromFail);
        checkInternetScreen = findViewById(R.id.internetFailScreen);
        mainMenuScreen = findViewById(R.id.main_menu);


        // No matter the state, always keep the webViews setup
        if(webViewOnline == null)
        {
            webViewOnline = new LechuWebView(this);
            setupWebViewOnline();
        }
        // A view can have only one parent, so the placeholder is emptied before adding.
        webViewPlaceholder.removeAllViews();
        webViewPlaceholder.addView(webViewOnline);
        // The loading indicators follow the current layout.
        webViewOnline.setProgressIndicators(
                findViewById(R.id.loadingScreen),
                (ProgressBar)findViewById(R.id.pBLoading));

        if(webViewOffline == null)
        {
            webViewOffline = new LechuWebView(this);
            setupWebViewOffline();
        }
        webViewPlaceholderOffline.removeAllViews();
        webViewPlaceholderOffline.addView(webViewOffline);
        webViewOffline.setProgressIndicators(
                findViewById(R.id.loadingScreen),
                (ProgressBar)findViewById(R.id.pBLoading));

        setupMainMenu();
        setupInternetFailScreen();

        // This runs before the state checks below. After a layout rebuild in MainMenu state, the
        // fail screen stays hidden and the menu shows as the layout defines it.
        hideInternetFailScreen();

        if(state == LechuState.PlayOnline)
        {
            // The online web view keeps its visibility across the rebuild. It stays hidden while
            // the fail screen shows, so that screen is shown again in its place.
            boolean internetFailShown = webViewOnline.getVisibility() != View.VISIBLE;
            // Set views visibilities
            checkInternetScreen.setVisibility(internetFailShown ? View.VISIBLE : View.INVISIBLE);
            webViewOffline.setVisibility(View.INVISIBLE);
            mainMenuScreen.setVisibility(View.INVISIBLE);
            webViewOnline.setVisibility(internetFailShown ? View.INVISIBLE : View.VISIBLE);
            // Set loading screen visibility
            findViewById(R.id.loadingScreen).setVisibility(View.INVISIBLE);
        }
        else if(state == LechuState.PlayAlone)
        {
            // Set views visibilities
            checkInternetScreen.setVisibility(View.INVISIBLE);
            mainMenuScreen.setVisibility(View.INVISIBLE);
            webViewOnline.setVisibility(View.INVISIBLE);
            webViewOffline.setVisibility(View.VISIBLE);
            // Set loading screen visibility
            findViewById(R.id.loadingScreen).setVisibility(View.INVISIBLE);
        }
        else if(state == LechuState.HowToPlay)
        {
            // Set views visibilities
            checkInternetScreen.setVisibility(View.INVISIBLE);
            mainMenuScreen.setVisibility(View.INVISIBLE);
            webViewOnline.setVisibility(View.INVISIBLE);
            webViewOffline.setVisibility(View.VISIBLE);
            // Set loading screen visibility
            findViewById(R.id.loadingScreen).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupUi();
        goToMainMenu();

        // This runs after goToMainMenu. Going offline from the menu then does not reload, since no
        // how-to-play page was shown.
        offlinePage = "game";

        shakeDetectActivity = new ShakeDetectActivity(this);
        shakeDetectActivity.addListener(
                new ShakeDetectActivityListener()
                {
                    @Override
                    public void shakeDetected()
                    {
                        triggerShakeDetected();
                    }
                }
        );

    }

    private void restartOfflineGame()
    {
        // The offline entry URL is read again on every restart.
        entryUrlOffline = getResources().getString(R.string.entryOffline);
        webViewOffline.loadUrlWithCustomClient(entryUrlOffline, this);
    }

    public void howToPlayOfflineGame()
    {
        entryHowToPlay = getResources().getString(R.string.entryHowToPlay);
        webViewOffline.loadUrlWithCustomClient(entryHowToPlay, this);
        // goToPlayOffline uses this marker to tell the how-to-play page from the offline game.
        offlinePage = "how_to_play";
        state = LechuState.HowToPlay;
    }

    /*
    * This method must be called in the UI thread
    * */
    private void setupWebViewOnline()
    {
        entryUrlOnline = getResources().getString(R.string.entryUrlOnline);

        // Add event listener
        webViewOnline.addJavascriptInterface(new LechuJsInterface(this), "androidApp");

        // Load the site
        webViewOnline.loadUrlWithCustomClient(entryUrlOnline, this);
    }

    /*
    * Sets the listeners on the fail screen's buttons of the current layout. setupUi calls it after
    * each rebuild.
    * */
    private void setupInternetFailScreen()
    {
        // The click listener below uses this to get the activity, since an anonymous class's own
        // this is the listener.
        GameActivity self = this;

        checkInternetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check runs on the UI thread inside the click handler.
                boolean internetWorking = LechuCheckNetwork.isInternetAvailableForHost(self, entryUrlOnline);

                if (!internetWorking) {
                    showInternetFailScreen();
                } else {
                    hideInternetFailScreen();
                    // Reload site
                    webViewOnline.loadUrl(entryUrlOnline);
                    webViewOnline.setVisibility(View.VISIBLE);
                }
            }
        });

        backBtnFromFailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainMenu();
            }
        });
    }

    /*
* This method must be called in the UI thread
* */
    private void setupWebViewOffline()
    {
        // Add event listener
        webViewOffline.addJavascriptInterface(new LechuJsInterface(this), "androidApp");

    }

    private void setupMainMenu()
    {
        playOnlineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPlayOnline();
            }
        });

        playOfflineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartOfflineGame();
                goToPlayOffline();
            }
        });

        howToPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHowToPlay();
            }
        });

        creditsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAbout();
            }
        });
    }



    public void hideInternetFailScreen()
    {
        checkInternetScreen.setVisibility(View.GONE);
    }

    public void showInternetFailScreen()
    {
        checkInternetScreen.setVisibility(View.VISIBLE);
    }

    protected void goToPlayOffline()
    {
        state = LechuState.PlayAlone;
        // Set views visibilities
        checkInternetScreen.setVisibility(View.INVISIBLE);
        webViewOnline.setVisibility(View.INVISIBLE);
        mainMenuScreen.setVisibility(View.INVISIBLE);
        webViewOffline.setVisibility(View.VISIBLE);

        // The offline web view shares its page with how-to-play. That page was loaded over the
        // game, so the game is loaded again. The menu's offline button already restarts it before
        // calling this.
        if(offlinePage.equals("how_to_play"))
        {
            restartOfflineGame();
        }
        offlinePage = "game";
    }

    protected void goToPlayOnline()
    {
        // setupWebViewOnline runs from setupUi when the web view is first created. This flag adds
        // one more call on the first online play, which reloads the entry URL.
        if(!onlineInitialized)
        {
            setupWebViewOnline();
            onlineInitialized = true;
        }

        state = LechuState.PlayOnline;
        checkInternetScreen.setVisibility(View.INVISIBLE);
        webViewOffline.setVisibility(View.INVISIBLE);
        mainMenuScreen.setVisibility(View.INVISIBLE);

        // The online web view stays invisible while the fail screen is shown. The retry button
        // then reloads the entry URL and shows the web view once the host is reachable.
        if(!LechuCheckNetwork.isInternetAvailableForHost(this, entryUrlOnline)){
            showInternetFailScreen();
        }
        else
        {
            webViewOnline.loadUrl(entryUrlOnline);
            webViewOnline.setVisibility(View.VISIBLE);
            // The state is already PlayOnline, set above. This line makes no change.
            state = LechuState.PlayOnline;
        }
    }

    protected void goToHowToPlay()
    {
        state = LechuState.HowToPlay;
        checkInternetScreen.setVisibility(View.INVISIBLE);
        webViewOnline.setVisibility(View.INVISIBLE);
        mainMenuScreen.setVisibility(View.INVISIBLE);
        webViewOffline.setVisibility(View.VISIBLE);
        howToPlayOfflineGame();
    }

    @Override
    public void goToMainMenu()
    {
        // isShown is true only while the view and its parents are visible. So the leave and
        // go-home script is sent only to the game page the user is actually leaving. It runs
        // before the views are hidden below.
        if(webViewOnline != null && webViewOnline.isShown())
        {
            webViewOnline.loadUrl("javascript:lxa.sendMsg({type: 'retirarse'});lxa.goToHome();");
        }
        if(webViewOffline != null && webViewOffline.isShown())
        {
            webViewOffline.loadUrl("javascript:lxa.sendMsg({type: 'retirarse'});lxa.goToHome();");
        }

        state = LechuState.MainMenu;
        checkInternetScreen.setVisibility(View.INVISIBLE);
        webViewOnline.setVisibility(View.INVISIBLE);
        webViewOffline.setVisibility(View.INVISIBLE);
        mainMenuScreen.setVisibility(View.VISIBLE);
    }


    /*
* It is called by the shakedetectActivity because a shake occurred
* */
    public void triggerShakeDetected()
    {
        // Only a visible web view receives the shake. At most one is visible at a time in the
        // states set here.
        if(webViewOnline != null && webViewOnline.isShown())
        {
            // This will invoke the appropriate javascript callback with lxa.shakeDetected();
            webViewOnline.loadUrl("javascript:lxa.shakeDetected();");
        }
        if(webViewOffline != null && webViewOffline.isShown())
        {
            webViewOffline.loadUrl("javascript:lxa.shakeDetected();");
        }
    }

    @Override
    public void onPause() {
        shakeDetectActivity.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shake detector listens only between onResume and onPause.
        shakeDetectActivity.onResume();
    }

    /**
     * The web views outlive the layout. They are detached from their placeholders here and
     * re-attached by setupUi, so page state survives a rotation without a reload.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // This needs to be done before the views are destroyed when the super class's implementation is invoked
        if(webViewOnline != null)
        {
            webViewPlaceholder.removeView(webViewOnline);
        }
        if(webViewOffline != null)
        {
            webViewPlaceholderOffline.removeView(webViewOffline);
        }
        // Detaching must happen first. Otherwise the old placeholders still own the web views when
        // setupUi adds them to the new ones.
        super.onConfigurationChanged(newConfig);
        setupUi();
    }

    @Override
    public void showAds()
    {

    }

    @Override
    public void hideAds()
    {

    }
}
