/*
 * Checks that each Home tile starts its screen, and that the simulator tile first stores 37.0,
 * 98.6 and 72 in the package-named preferences file that StoredPreferencesValue uses. It ends by
 * checking the toolbar title and that back finishes Home.
 */
package com.obmetra.globle.diary.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The Home tiles open their screens, the simulator after writing its start values. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.start();
    }

    @Test
    public void tilesOpenTheirScreensAndBackCloses() {
        // A store user: the interstitial path runs, and with no ad loaded every tap goes on.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity screen = shadowOf(home);

        home.findViewById(R.id.home_rel_simulator).performClick();
        assertEquals(BodyTemperatureActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        // Same file and keys as StoredPreferencesValue; the fallback of 0 would show if nothing
        // had been written.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        assertEquals(37.0f, prefs.getFloat("celsius_temp", 0), 0f);
        assertEquals(98.6f, prefs.getFloat("fahrenheit_temp", 0), 0f);
        // The pulse is read as a float because it is stored as one.
        assertEquals(72.0f, prefs.getFloat("pulse_rate", 0), 0f);

        home.findViewById(R.id.home_rel_statistics).performClick();
        assertEquals(StatisticsActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.home_rel_analyze).performClick();
        assertEquals(AnalyzeDataActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        assertEquals(app.getString(R.string.app_name), ((android.widget.TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        home.onBackPressed();
        // Back finishes Home instead of opening another screen.
        assertTrue(home.isFinishing());
    }
}
