/*
 * Drives PrivacyPolicyActivity under Robolectric: after setup the WebView must already have loaded
 * the policy URL, and the test then calls the WebView's client callbacks by hand to check when the
 * loading dialog shows and hides. The same test covers the back press finishing the activity and
 * destroy leaving the latest dialog hidden.
 */
package com.obmetra.globle.diary.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The policy page loads in the WebView with the loading dialog while it loads. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Test
    public void loadsThePolicyShowingTheLoadingDialogUntilTheFinish() {
        // FastSave has to be initialised before the activity runs, and start also makes AsyncTasks
        // run inline.
        TestSupport.start();
        org.robolectric.android.controller.ActivityController<PrivacyPolicyActivity> screen =
                Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        PrivacyPolicyActivity policy = screen.get();
        WebView webView = policy.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("http://privacy.example/privacy_policy.html", url);

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, url, null);
        Dialog loading = TestSupport.latestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Fetching Privacy & Policy", ((TextView) loading.findViewById(R.id.dialog_loading_txt_message)).getText().toString());
        // A second onPageStarted with no finish in between must dismiss the first dialog; the
        // dialog that is latest after it is the one onPageFinished must hide.
        client.onPageStarted(webView, url, null);
        assertFalse(loading.isShowing());
        Dialog redirected = TestSupport.latestDialog();
        client.onPageFinished(webView, url);
        assertFalse(redirected.isShowing());

        // A page is left loading when the user backs out, so finishing and then destroying must
        // leave no dialog showing.
        client.onPageStarted(webView, url, null);
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
        screen.destroy();
        assertFalse(TestSupport.latestDialog().isShowing());
    }
}
