/*
 * Robolectric tests of the ad area and the consent flags. Each test starts from
 * TestSupport.start() and sets FastSave flags before it builds a screen. The ad area depends on
 * the GOOGLE_PLAY_STORE_USER_ONLY flag, on connectivity and on REMOVE_ADS, and one test changes
 * these one at a time. Another test resumes every screen that has ads and counts its banners, and
 * the last one answers the consent dialog as an EEA user.
 */
package com.obmetra.globle.diary.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** When the ad area shows, and the consent flow of an EEA user. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.start();
    }

    /**
     * setup() creates, starts and resumes the screen; the method then returns the visibility of
     * its ad_layout.
     */
    private int adAreaOf(Class<? extends android.app.Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get().findViewById(R.id.ad_layout).getVisibility();
    }

    @Test
    public void adAreaShowsOnlyForOnlineStoreUsersWithAds() {
        // Fresh state after setUp: the store flag is not set, so no ads show even while online.
        assertEquals(View.GONE, adAreaOf(StatisticsActivity.class));

        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true);
        assertEquals(View.VISIBLE, adAreaOf(MyDiaryActivity.class));

        // With no active network isOnline returns false, so the area hides although the store flag
        // is set.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, adAreaOf(AnalyzeDataActivity.class));

        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        // Still offline with the store flag set; with REMOVE_ADS added on top, the area stays
        // hidden.
        assertEquals(View.GONE, adAreaOf(BodyTemperatureActivity.class));
    }

    @Test
    public void aResumedScreenKeepsOneBanner() {
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true);
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(HomeActivity.class,
                BodyTemperatureActivity.class, MyDiaryActivity.class, StatisticsActivity.class, AnalyzeDataActivity.class)) {
            // A pause and a second resume must not add a second banner to ad_layout; the screen's
            // name labels the failure.
            android.app.Activity resumed = Robolectric.buildActivity(screen).setup().pause().resume().get();
            assertEquals(screen.getSimpleName(), 1, ((android.view.ViewGroup) resumed.findViewById(R.id.ad_layout)).getChildCount());
        }
    }

    @Test
    public void eeaUserWithoutChoiceIsAskedAndTheChoiceIsRecorded() {
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The dialog is open but not yet answered, so no choice is stored.
        assertFalse(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));

        // No calls SaveConsent(true), so both flags become true.
        TestSupport.clickInDialog(R.id.dialog_conform_btn_no);
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
    }
}
