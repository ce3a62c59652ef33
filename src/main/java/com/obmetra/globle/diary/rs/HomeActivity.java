/*
 * Home screen with three tiles that open the simulator, statistics and analyze screens, and a back
 * action that closes the activity. Each navigation first stores its target in selectedScreen and
 * may show an interstitial ad; NextScreen then reads that field to route, either right away or
 * once the ad closes. Every onResume re-runs the consent and connectivity checks, which load a
 * banner and a fresh interstitial or hide the ad area. The ad branches depend on boolean flags
 * read from FastSave, each defaulting to false when unset.
 */
package com.obmetra.globle.diary.rs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HomeActivity extends AppCompatActivity {

    /**
     * Looked up again by id in HideViews and LoadAdMobBannerAd each time ads are set up, not once
     * in SetView.
     */
    RelativeLayout adLayout;
    AdRequest bannerAdRequest, interstitialAdRequest;
    /**
     * Null until AdsProcess first runs; ShowAdMobInterstitialAd treats null the same as an ad that
     * has not loaded.
     */
    InterstitialAd interstitialAd;

    RelativeLayout simulatorLayout, statisticsLayout, analyzeLayout;

    /**
     * Pending destination for NextScreen, compared with equalsIgnoreCase against the four keys
     * below. A value matching none of them makes NextScreen do nothing.
     */
    String selectedScreen = "back";
    String backScreenKey = "back";
    String simulatorScreenKey = "simulator";
    String statisticsScreenKey = "statistics";
    String analyzeScreenKey = "analyzer";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the enter transition before the layout is built; BackScreen plays the matching
        // exit transition.
        GeneralHelper.overridePendingTransitionEnter(HomeActivity.this);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_home);
        setUpActionBar();

        simulatorLayout = findViewById(R.id.home_rel_simulator);
        statisticsLayout = findViewById(R.id.home_rel_statistics);
        analyzeLayout = findViewById(R.id.home_rel_analyze);

        // Sets the destination before trying the ad, because onAdClosed may call NextScreen much
        // later and reads selectedScreen then. The ad is tried only when
        // GOOGLE_PLAY_STORE_USER_ONLY is true and REMOVE_ADS is false; every other combination
        // navigates directly.
        simulatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedScreen = simulatorScreenKey;
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                        ShowAdMobInterstitialAd();
                    } else {
                        SimulatorScreen();
                    }
                } else {
                    SimulatorScreen();
                }
            }
        });

        // Same ad gate as the simulator tile, with the statistics key.
        statisticsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedScreen = statisticsScreenKey;
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                        ShowAdMobInterstitialAd();
                    } else {
                        StatisticsScreen();
                    }
                } else {
                    StatisticsScreen();
                }
            }
        });

        // Same ad gate again, with the analyzer key.
        analyzeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedScreen = analyzeScreenKey;
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                        ShowAdMobInterstitialAd();
                    } else {
                        AnalyzeScreen();
                    }
                } else {
                    AnalyzeScreen();
                }
            }
        });
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // The default title is hidden because the custom toolbar_title TextView already shows the
        // app name.
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // An options menu is inflated; the only action handled is the up arrow.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it passes the same ad gate as the
        // device back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    ///--Ad mob implementation--///
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a child screen loads a new banner and replaces
        // interstitialAd with a new instance.
        AdMobConsent();
    }

    //--Get all view to visible or not of EEA User--//
    private void AdMobConsent() {
        //--Check condition--//
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            //--Check connectivity--//
            if (EUGeneralClass.isOnline(HomeActivity.this)) {
                //--Check condition--//
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    //--Check condition--//
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        // An EEA user who has not yet set consent gets the consent flow instead of
                        // ads, and the ad layout is left as it is here.
                        EUGeneralClass.DoConsentProcess(HomeActivity.this, HomeActivity.this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                // Offline or ad-free users get the ad area collapsed to GONE so it takes no space.
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    //--Ads process--//
    private void AdsProcess() {
        // Without the store flag no ads are requested, so interstitialAd stays unset and
        // navigation skips straight to the target screen.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }

    //--Ad layout which will be gone--//
    private void HideViews() {
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    //--Load ad mob banner ad--//
    private void LoadAdMobBannerAd() {
        //--Set ad request--//
        Bundle extras = new Bundle();
        // The "npa"="1" extra asks AdMob for non-personalized ads; it is attached only when
        // SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");
        //--Check condition--//
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            bannerAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            bannerAdRequest = new AdRequest.Builder().build();
        }

        //--Layout--//
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.VISIBLE);

        //--Ad mob integration--//
        AdView mAdView = new AdView(HomeActivity.this);
        // MEDIUM_RECTANGLE is the standard 300x250 dp banner size.
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        mAdView.loadAd(bannerAdRequest);
        // Replaces the banner that an earlier resume added, so banners do not pile up.
        adLayout.removeAllViews();
        adLayout.addView(mAdView);
    }

    //--Load ad mob interstitial ad--//
    private void LoadAdMobInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            //--Check condition--//
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitialAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitialAdRequest = new AdRequest.Builder().build();
            }
            // A new instance each call, so an ad already shown or still loading from an earlier
            // resume is dropped.
            interstitialAd = new InterstitialAd(HomeActivity.this);
            interstitialAd.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            interstitialAd.loadAd(interstitialAdRequest);
            // The listener is set right after loadAd; if loading fails, isLoaded stays false and
            // ShowAdMobInterstitialAd navigates without an ad.
            interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                }

                public void onAdFailedToLoad(int errorCode) {
                }

                public void onAdClosed() {
                    super.onAdClosed();
                    // Continues to whatever selectedScreen holds when the ad is dismissed, which
                    // is the tile or back action that triggered it.
                    NextScreen();
                }

                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {
            // Any failure while building the ad is only logged; interstitialAd then keeps whatever
            // value it had reached, and an unloaded or null ad still lets navigation proceed.
            e.printStackTrace();
        }
    }

    //--On back pressed--//
    @Override
    public void onBackPressed() {
        // Unlike the tiles, back checks only REMOVE_ADS, not the store flag; with no interstitial
        // created, ShowAdMobInterstitialAd falls through to BackScreen.
        selectedScreen = backScreenKey;
        //--Check condition--//
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowAdMobInterstitialAd();
        } else {
            BackScreen();
        }
    }

    //--Show interstitial ad if loaded, otherwise go to the next screen--//
    private void ShowAdMobInterstitialAd() {
        //--Check condition--//
        if (interstitialAd != null) {
            //--Check condition--//
            if (interstitialAd.isLoaded()) {
                // Navigation is deferred here; it happens in onAdClosed rather than now.
                interstitialAd.show();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }
    }

    private void NextScreen() {
        //--Check condition--//
        if (selectedScreen.equalsIgnoreCase(backScreenKey)) {
            BackScreen();
        } else if (selectedScreen.equalsIgnoreCase(simulatorScreenKey)) {
            SimulatorScreen();
        } else if (selectedScreen.equalsIgnoreCase(statisticsScreenKey)) {
            StatisticsScreen();
        } else if (selectedScreen.equalsIgnoreCase(analyzeScreenKey)) {
            AnalyzeScreen();
        }
    }

    //--Close this screen--//
    private void BackScreen() {
        // finish is called before the exit transition is overridden, so the custom animation
        // applies to this closing activity.
        finish();
        GeneralHelper.overridePendingTransitionExit(HomeActivity.this);
    }

    //--Simulator screen--//
    private void SimulatorScreen() {
        //--Shared preference--//
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        //--Set celsius history--//
        prefs.edit().putFloat("celsius_temp", 37.0F).apply();
        //--Set fahrenheit history--//
        prefs.edit().putFloat("fahrenheit_temp", 98.6F).apply();
        //--Set Pulse history--//
        prefs.edit().putFloat("pulse_rate", 72.0F).apply();

        //--Start activity--//
        Intent i = new Intent(HomeActivity.this, BodyTemperatureActivity.class);
        // The writes above reset the stored temperature and pulse to 37.0 C, 98.6 F (the same
        // temperature, since 37 * 9 / 5 + 32 = 98.6) and 72.0 each time the simulator opens,
        // overwriting earlier values; each value uses its own apply call.
        startActivity(i);
    }

    //--Statistics screen--//
    private void StatisticsScreen() {
        //--Start activity--//
        Intent i = new Intent(HomeActivity.this, StatisticsActivity.class);
        // Opens statistics on top of this activity, which stays in the back stack.
        startActivity(i);
    }

    //--Analyze screen--//
    private void AnalyzeScreen() {
        //--Start activity--//
        Intent i = new Intent(HomeActivity.this, AnalyzeDataActivity.class);
        // Opens the analyze screen; returning from it triggers onResume and reloads the ads.
        startActivity(i);
    }
}
