/*
 * Checks connectivity, shows short toasts and runs the ads consent dialog for EEA users. The
 * dialog's two buttons both end in SaveConsent, which writes through FastSave.getInstance(), so
 * FastSave must already be initialised (StartActivity does so in onCreate) before a button is
 * pressed. isOnline asks the connectivity service for its active network, and the two toast
 * methods show the given text as it is.
 */
package com.obmetra.globle.diary.rs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Connectivity check, the toasts, and the ads consent flow for EEA users.
 */
public class EUGeneralClass {
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network counts as offline, so a null NetworkInfo returns false instead of
        // being dereferenced.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A short toast with the message as given; ShowSuccessToast below shows the same kind of
     * toast.
     */
    public static void ShowErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void ShowSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks an EEA user whether ads may be personalised and records the answer: ADS_CONSENT_SET,
     * and SHOW_NON_PERSONALIZE_ADS when the user declines. The next resume then goes on to ads.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        // The dialog is built on the activity and reuses the rate dialog layout, whose header,
        // message and button texts are overwritten below.
        final Dialog dialog = new Dialog(activity, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);

        Button yesButton = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button noButton = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView headerText = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView messageText = dialog.findViewById(R.id.dialog_conform_txt_message);
        headerText.setText("Ads Consent");
        messageText.setText("Can we show you ads that are personalised to your interests?");
        yesButton.setText("Yes");
        noButton.setText("No");

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes allows personalised ads, so the non-personalised flag is stored as false.
                SaveConsent(false);
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No stores true, the non-personalised choice.
                SaveConsent(true);
                dialog.dismiss();
            }
        });

        // Back and outside taps cannot dismiss it, so it closes only through one of the two
        // buttons, and each of them records a choice first.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * ADS_CONSENT_SET becomes true on either answer, so a reader can tell a choice exists before
     * it reads SHOW_NON_PERSONALIZE_ADS.
     */
    private static void SaveConsent(boolean nonPersonalized) {
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
    }
}
