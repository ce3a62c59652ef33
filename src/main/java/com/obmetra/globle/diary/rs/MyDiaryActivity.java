/*
 * Shows the saved body temperature entries in a list and manages banner and interstitial ads
 * around that screen. On creation it opens the SQLite helper for writing and starts a background
 * task. That task fills the static Celsius, Fahrenheit and pulse tables, reads the stored entries,
 * then posts message 0 (or 99 on an exception) to a main-thread Handler, which binds the list or
 * shows the empty label and hides the Lottie spinner. Each resume reruns the ad decision chain
 * from stored FastSave flags. Back navigation first tries to show a loaded interstitial and
 * finishes the screen when it closes or when none is ready.
 */
package com.obmetra.globle.diary.rs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obmetra.globle.diary.rs.adapters.MyDiaryDataAdapter;
import com.obmetra.globle.diary.rs.classes.BodyTempData;
import com.obmetra.globle.diary.rs.sqlite.SQLiteBodyTemp;

import java.util.ArrayList;

public class MyDiaryActivity extends AppCompatActivity {
    /**
     * Set to the current instance in SetView; a later instance overwrites it.
     */
    public static Activity my_diary_activity;

    LottieAnimationView animationView;
    TextView noDataLabel;
    /**
     * Starts empty; the background task replaces it with the list from the database, and only
     * message 0 hands it to the adapter afterwards.
     */
    ArrayList<BodyTempData> bodyTempList = new ArrayList<>();
    RecyclerView recyclerView;
    MyDiaryDataAdapter dataAdapter;
    Animation pushAnimation;
    BodyTempDataTask dataTask;
    SQLiteBodyTemp sqliteBodyTemp;

    RelativeLayout adLayout;
    AdRequest bannerAdRequest;
    AdRequest interstitialAdRequest;
    InterstitialAd interstitialAd;

    /**
     * Filled by BodyTempDataTask before the list is shown; static, so one set is shared by all
     * instances and rebuilt on each creation.
     */
    public static String[] array_celsius_range;
    public static String[] array_fahrenheit_range;
    public static String[] array_pulse_range;

    /**
     * Built during construction on the main thread, so the Handler is bound to the main looper and
     * handleMessage runs there even though the background task posts to it; view updates happen
     * here rather than in doInBackground for that reason.
     */
    @SuppressLint("HandlerLeak")
    private Handler data_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 means the data loaded; an adapter is created only for a non-empty
                // list, so an empty result leaves the recycler without an adapter and shows the
                // label instead.
                case 0:
                    LinearLayoutManager llm = new LinearLayoutManager(MyDiaryActivity.this);
                    recyclerView.setLayoutManager(llm);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    if (bodyTempList.size() > 0) {
                        noDataLabel.setVisibility(View.GONE);
                        dataAdapter = new MyDiaryDataAdapter(bodyTempList, MyDiaryActivity.this);
                        recyclerView.setAdapter(dataAdapter);
                    } else {
                        noDataLabel.setVisibility(View.VISIBLE);
                    }
                    DismissProgressBar();
                    break;

                // Message 99 means loading threw, so only the spinner is hidden and the label
                // stays hidden as set in SetView.
                case 99:
                    DismissProgressBar();
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GeneralHelper.overridePendingTransitionEnter(this);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_my_diary);
        my_diary_activity = MyDiaryActivity.this;
        setUpActionBar();
        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        sqliteBodyTemp = new SQLiteBodyTemp(this);
        // Opened here before the task starts, since the background read uses this helper.
        sqliteBodyTemp.openToWrite();

        animationView = findViewById(R.id.animation_view);
        noDataLabel = findViewById(R.id.lbl_no_data);
        // Hidden until the load result is known, so the label does not show while the spinner
        // runs.
        noDataLabel.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.diary_rv_data);

        // AsyncTask runs onPreExecute on the main thread to show the spinner, then doInBackground
        // on a worker thread.
        dataTask = new BodyTempDataTask();
        dataTask.execute();
    }

    public void ShowProgressBar() {
        if (animationView != null)
            animationView.setVisibility(View.VISIBLE);
    }

    public void DismissProgressBar() {
        if (animationView != null)
            animationView.setVisibility(View.GONE);
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView txt_title_1 = findViewById(R.id.toolbar_title);
        txt_title_1.setText("My");
        TextView txt_title_2 = findViewById(R.id.toolbar_title_1);
        txt_title_2.setText("Diary");
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        // The toolbar's own title is turned off because the two TextViews above carry the title
        // text.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // set click listener for menu options
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed, so it takes the same interstitial-then-finish
        // path as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen rebuilds the banner and loads a fresh
        // interstitial.
        AdMobConsent();
    }

    /**
     * Removed ads or no connection hide the ad area; an EEA user without recorded consent goes to
     * the consent flow instead of loading ads; everyone else reaches AdsProcess. Example:
     * REMOVE_ADS false, online, EEA_USER true, ADS_CONSENT_SET false leads to DoConsentProcess.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(MyDiaryActivity.this, this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    private void AdsProcess() {
        // Ads load only when this flag is set; otherwise the ad area is hidden even though ads
        // were not removed.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();

            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {
        Bundle extras = new Bundle();
        // The extras bundle is built every time but attached to the request only when
        // non-personalized ads are chosen; otherwise a plain request is sent.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            bannerAdRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            bannerAdRequest = new AdRequest.Builder()
                    .build();
        }

        adLayout = findViewById(R.id.ad_layout);
        // Made visible here because HideViews may have hidden it on an earlier resume.
        adLayout.setVisibility(View.VISIBLE);
        AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        adView.loadAd(bannerAdRequest);
        // Replaces the banner that an earlier resume added, so banners do not pile up.
        adLayout.removeAllViews();
        adLayout.addView(adView);
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives the width in dp that the adaptive size expects; for
        // example 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void LoadAdMobInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitialAdRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitialAdRequest = new AdRequest.Builder()
                        .build();
            }
            // Each resume replaces the earlier interstitial, so isLoaded in ShowInterstitialAd
            // refers to the latest request.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);

            interstitialAd.loadAd(interstitialAdRequest);

            // Only onAdClosed acts, finishing the screen once the user dismisses the ad.
            interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                }

                public void onAdFailedToLoad(int errorCode) {
                }

                public void onAdOpened() {
                    super.onAdOpened();
                }

                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With ads removed the screen closes at once; otherwise closing waits for the interstitial
        // when one is loaded.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    private void ShowInterstitialAd() {
        // A missing or not yet loaded ad closes the screen straight away, so back always leaves
        // the screen.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    private void BackScreen() {
        finish();
        // The exit transition is applied right after finish so it animates this closing.
        GeneralHelper.overridePendingTransitionExit(this);
    }

    class BodyTempDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ShowProgressBar();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Celsius and Fahrenheit share index i so the tables line up entry for entry;
                // Celsius runs from 33.0 to 42.0 in steps of 0.1 for i from 0 to 90.
                array_celsius_range = new String[91];
                array_fahrenheit_range = new String[91];
                array_pulse_range = new String[250];
                for (int i = 0; i < array_celsius_range.length; i++) {
                    float f = (float) (i + 330) / 10;
                    array_celsius_range[i] = String.valueOf(f);
                    // Rounded to one decimal: i = 0 gives 33.0 C, 33.0 * 1.8 + 32 = 91.4, times 10
                    // is 914, rounded and divided by 10 is 91.4; i = 90 gives 42.0 C and 107.6 F.
                    array_fahrenheit_range[i] = String.valueOf(Math.round(((f * 1.8f) + 32) * 10) / 10.0f);
                }
                for (int i = 0; i < array_pulse_range.length; i++) {
                    // Pulse values run from 1 to 250, one per index.
                    array_pulse_range[i] = String.valueOf(i + 1);
                }
                bodyTempList.clear();
                // The field now points to the list returned by the database, which is what message
                // 0 reads.
                bodyTempList = (ArrayList<BodyTempData>) sqliteBodyTemp.GetTemperatureData();
                // View work goes to the handler because this method runs off the main thread.
                data_handler.sendMessage(data_handler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while building the tables or reading the data lands here, and 99
                // still gets the spinner hidden.
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(null);
        }
    }
}
