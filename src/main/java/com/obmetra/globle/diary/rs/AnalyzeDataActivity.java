/*
 * Loads body temperature records from a SQLite helper, lists them, and lets the user export them
 * as a semicolon-separated CSV file under external storage, with ads around the screen. onCreate
 * builds the view, opens the database and starts BodyTempDataTask, which reads the records off the
 * UI thread and posts message 0 or 99 to data_handler. The handler then fills the RecyclerView or
 * shows the empty label, and hides the progress animation in both cases. The export button and the
 * menu item both pass through ConformExportDialog before csvExport runs. Each onResume reruns the
 * ad decision from stored FastSave flags, and back navigation may show a loaded interstitial whose
 * close finishes the screen.
 */
package com.obmetra.globle.diary.rs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.opencsv.CSVWriter;
import com.obmetra.globle.diary.rs.adapters.AnalyzeDataAdapter;
import com.obmetra.globle.diary.rs.classes.BodyTempData;
import com.obmetra.globle.diary.rs.sqlite.SQLiteBodyTemp;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

public class AnalyzeDataActivity extends AppCompatActivity {

    /**
     * Set to this in SetView and cleared in onDestroy, so it holds this instance only between
     * those two points.
     */
    public static Activity analyze_data_activity;
    LottieAnimationView progressAnimation;
    TextView noDataLabel;
    RecyclerView recyclerView;
    AnalyzeDataAdapter adapter;
    Button exportButton;

    Animation pushAnimation;
    SQLiteBodyTemp database;

    /**
     * doInBackground clears this list and then replaces the reference with the list from
     * GetTemperatureData; the handler reads it on the UI thread after message 0.
     */
    ArrayList<BodyTempData> tempDataList = new ArrayList<>();

    AdRequest bannerAdRequest;
    AdRequest interstitialAdRequest;
    InterstitialAd interstitialAd;
    RelativeLayout adLayout;

    BodyTempDataTask bodyTempDataTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GeneralHelper.overridePendingTransitionEnter(this);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_analyze_data);
        analyze_data_activity = this;
        setUpActionBar();
        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        // The connection is opened here and closed only in onDestroy, so both the background read
        // and the CSV export use this one open connection.
        database = new SQLiteBodyTemp(this);
        database.openToWrite();

        progressAnimation = findViewById(R.id.animation_view);
        noDataLabel = findViewById(R.id.lbl_no_data);
        // Stays hidden while loading and is shown by the handler only once the loaded list turns
        // out to be empty.
        noDataLabel.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.analyze_data_recycler);

        exportButton = findViewById(R.id.analyze_data_btn_csv_export);

        // Runs once per onCreate; onPreExecute shows the progress animation, and the handler, not
        // onPostExecute, hides it again.
        bodyTempDataTask = new BodyTempDataTask();
        bodyTempDataTask.execute();

        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConformExportDialog();
            }
        });
    }

    //================================ Conform Export Dialog ===========================================
    public void ConformExportDialog(){
        // A new dialog is built on each call, and the header, message and button texts are set
        // here to turn the layout into an export prompt.
        final Dialog dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);

        Button yesButton = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button noButton = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView headerText = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView messageText = dialog.findViewById(R.id.dialog_conform_txt_message);

        headerText.setText("Export CSV");
        messageText.setText("Do you want to export data as CSV file?");

        yesButton.setText("Export");
        noButton.setText("Cancel");

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // csvExport reports its own failures with a toast, so the dialog is dismissed
                // after the attempt whether or not the export worked.
                try {
                    csvExport();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void csvExport() {
        try {
            // The folder sits at the root of external storage; mkdirs also creates missing parent
            // folders. Its result is not checked, so a failure to create it surfaces as an
            // exception from FileWriter and reaches the catch below.
            File exportDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "BodyTempDiary");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }

            // The file name is fixed and FileWriter is opened without append, so each export
            // replaces the previous file.
            final String export_file = exportDir.getAbsolutePath() + File.separator + "BodyTempDiary.csv";
            // Fields are separated by semicolons rather than commas, and the rows are whatever
            // database.csvData returns, written by writeAll.
            CSVWriter csvWrite = new CSVWriter(new FileWriter(export_file), ';');

            try {
                csvWrite.writeAll(database.csvData());
            } finally {
                // Closed on a failed write too, so the file is not left open.
                csvWrite.close();
            }
            // Shown only after close succeeds; a failed export shows the error toast instead.
            EUGeneralClass.ShowSuccessToast(this, "CSV export successful!");
        } catch (Exception sqlEx) {
            // Any failure, from opening the file to writing rows, ends here, so each export
            // attempt shows exactly one toast.
            sqlEx.printStackTrace();
            EUGeneralClass.ShowErrorToast(this, "CSV export failed!");
        }
    }

    public void ShowProgressBar() {
        if (progressAnimation != null) {
            progressAnimation.setVisibility(View.VISIBLE);
        }
    }

    public void DismissProgressBar() {
        if (progressAnimation != null) {
            progressAnimation.setVisibility(View.GONE);
        }
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        // The title is split over two TextViews, and the built-in title is disabled below so only
        // this custom text shows.
        TextView title_txt = findViewById(R.id.toolbar_title);
        title_txt.setText("Analyzer");
        title_txt = findViewById(R.id.toolbar_title_1);
        title_txt.setText("Data");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.export_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // After handling either item, the method returns the result of super rather than true.
        switch (item.getItemId()) {
            case R.id.action_menu_export_csv:
                ConformExportDialog();
                break;
            case android.R.id.home:
                // Sends the toolbar arrow through the same interstitial logic as the system back
                // key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // ADS OPTIONS
        {
            // Runs on every resume, including a return from the consent flow, so the ad area
            // follows the latest stored flags.
            AdMobConsent();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with openToWrite in SetView.
        database.close();
        analyze_data_activity = null;
        super.onDestroy();
    }

    private void AdMobConsent() {
        // Ads load only when REMOVE_ADS is false, the device is online, the user is either outside
        // the EEA or has already set consent, and GOOGLE_PLAY_STORE_USER_ONLY is true. For
        // example, an EEA user without consent starts the consent process instead, and an offline
        // device has the ad layout hidden.
        boolean ad_status = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (!ad_status) {
            // INTERNET CHECK
            boolean internet_available = EUGeneralClass.isOnline(AnalyzeDataActivity.this);
            if (internet_available) {
                boolean eea_user = FastSave.getInstance().getBoolean("EEA_USER", false);
                if (eea_user) {
                    boolean ads_consent = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    if (ads_consent) {
                        // ADMOB ADVERTISEMENT
                        AdsProcess();
                    } else {
                        // This path neither loads ads nor hides the layout, so the ad area keeps
                        // the visibility set in the layout file.
                        EUGeneralClass.DoConsentProcess(AnalyzeDataActivity.this, AnalyzeDataActivity.this);
                    }
                } else {
                    // ADMOB ADVERTISEMENT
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
        // This bundle is attached only when SHOW_NON_PERSONALIZE_ADS is true; otherwise the
        // request is built without extras.
        extras.putString("npa", "1");

        boolean personalize_status = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
        if (personalize_status) {
            bannerAdRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            bannerAdRequest = new AdRequest.Builder().build();
        }
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.VISIBLE);
        AdView adView = new AdView(AnalyzeDataActivity.this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        adView.loadAd(bannerAdRequest);
        // onResume calls this on every resume: the new AdView replaces the banner that an earlier
        // resume added, so banners do not pile up.
        adLayout.removeAllViews();
        adLayout.addView(adView);
    }

    private void LoadAdMobInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            boolean personalize_status = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
            if (personalize_status) {
                interstitialAdRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitialAdRequest = new AdRequest.Builder().build();
            }
            // A new interstitial replaces the field on every resume, so ShowInterstitialAd checks
            // only the latest one.
            interstitialAd = new InterstitialAd(AnalyzeDataActivity.this);
            interstitialAd.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            interstitialAd.loadAd(interstitialAdRequest);
            // The listener is set after loadAd; only onAdClosed acts, finishing the screen so back
            // navigation completes once the ad is dismissed.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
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
        // If ads are removed, back finishes at once. Otherwise the interstitial is shown only when
        // one exists and has loaded; for example, when offline no interstitial was created, so
        // BackScreen runs directly.
        boolean ads_status = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (!ads_status) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    private void ShowInterstitialAd() {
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
        // The exit transition is applied after finish so the screen closes with the matching
        // animation.
        finish();
        GeneralHelper.overridePendingTransitionExit(AnalyzeDataActivity.this);
    }

    /**
     * An inner, non-static class, so it reads and replaces the activity's fields directly.
     */
    class BodyTempDataTask extends AsyncTask<Void, Void, Void> {
        private BodyTempDataTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ShowProgressBar();
        }

        public Void doInBackground(Void... arg0) {
            try{
                tempDataList.clear();

                // Replaces the list reference, so the clear above only empties the old list
                // object.
                tempDataList = (ArrayList<BodyTempData>) database.GetTemperatureData();

                // Sends 0 after a successful load and 99 on any exception; either message ends the
                // progress animation in the handler.
                data_handler.sendMessage(data_handler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }
            return null;
        }

        /**
         * Does nothing beyond super; the UI update is done by data_handler instead.
         */
        public void onPostExecute(final Void unused) {
            super.onPostExecute(null);
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler data_handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    // The layout manager and animator are set only on success; on message 99 the
                    // recycler gets no adapter and the empty label stays hidden.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AnalyzeDataActivity.this);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // With 3 records an adapter with 3 rows is attached and the label hidden; with
                    // 0 records the label is shown and no adapter is set.
                    if (tempDataList.size() > 0) {
                        noDataLabel.setVisibility(View.GONE);
                        adapter = new AnalyzeDataAdapter(tempDataList, AnalyzeDataActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        noDataLabel.setVisibility(View.VISIBLE);
                    }
                    DismissProgressBar();
                    break;
                case 99:
                    DismissProgressBar();
                    break;
            }
        }
    };
}
