/*
 * Checks the app's entry path. The package manager's launch intent must name StartActivity, and
 * creating StartActivity with that intent must start the morning notify service and then the
 * evening one. Each of its three tiles must start its own screen. The test does not call
 * TestSupport.start, so nothing is prepared for StartActivity before it runs.
 */
package com.obmetra.globle.diary.rs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obmetra.globle.diary.rs.firebase.EveningNotifyService;
import com.obmetra.globle.diary.rs.firebase.MorningNotifyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The launcher the manifest names opens, starts both reminders and reaches its screens. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherStartsRemindersAndOpensHomeDiaryAndPrivacyPolicy() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        ShadowActivity screen = shadowOf(activity);
        // getNextStartedService takes one started intent per call, so these two lines also fix the
        // order: morning before evening.
        assertEquals(MorningNotifyService.class.getName(), screen.getNextStartedService().getComponent().getClassName());
        assertEquals(EveningNotifyService.class.getName(), screen.getNextStartedService().getComponent().getClassName());

        // Each click is checked before the next one, because getNextStartedActivity also takes the
        // oldest intent not yet read.
        activity.findViewById(R.id.start_rel_home).performClick();
        assertEquals(HomeActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.start_rel_my_diary).performClick();
        assertEquals(MyDiaryActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.start_rel_privacy_policy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }
}
