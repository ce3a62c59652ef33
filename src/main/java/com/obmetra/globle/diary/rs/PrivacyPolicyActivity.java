/*
 * Shows a privacy policy page in a WebView with zoom and wide-viewport settings, keeping a loading
 * dialog up while each page loads. The WebView client keeps links inside the same view, shows the
 * dialog when a page starts and dismisses it through the static helper when the page finishes. The
 * dialog and its message view are static fields that onDestroy clears.
 */
package com.obmetra.globle.diary.rs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {
    protected WebView webView;
    /**
     * Static so the static dismissLoading can reach it. Each page start dismisses the dialog of
     * the page before and replaces it with a new one.
     */
    private static Dialog loading_dialog;
    private static TextView loading_dialog_message;
    String loadingMessage = "Fetching Privacy & Policy";

    static void dismissLoading() {
        DismissLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GeneralHelper.overridePendingTransitionEnter(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);

        webView = findViewById(R.id.webView);
        // The client is set before loadUrl so the first page start already shows the dialog.
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("http://privacy.example/privacy_policy.html");
    }

    private void ShowLoadingDialog(String message) {
        LoadingDialog(message);
    }

    public void LoadingDialog(String message) {
        DismissLoadingDialog();
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading);
        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setText(message);
        loading_dialog.show();
    }

    private static void DismissLoadingDialog() {
        // The null check covers a dismiss before any page has started and after onDestroy cleared
        // the field.
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }

    }

    @Override
    public void onBackPressed() {
        // Back always finishes the screen rather than stepping back through the WebView history.
        finishScreen();
    }

    void finishScreen() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // A page still loading when the screen closes takes its dialog with it, and the static
        // fields let go of both.
        DismissLoadingDialog();
        loading_dialog = null;
        loading_dialog_message = null;
        super.onDestroy();
    }


    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this view and returning true keeps link taps inside this screen
            // instead of passing them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ShowLoadingDialog(loadingMessage);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoading();
        }
    }
}
