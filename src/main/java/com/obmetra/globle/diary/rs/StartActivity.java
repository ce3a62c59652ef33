/*
 * Launcher screen: onCreate applies the fade transition, initialises FastSave, starts the morning
 * and evening reminder services and then builds a menu of three tiles. Each tile sends a plain
 * explicit intent through OpenScreen, so this activity stays underneath the screen it opens.
 */
package com.obmetra.globle.diary.rs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.obmetra.globle.diary.rs.firebase.EveningNotifyService;
import com.obmetra.globle.diary.rs.firebase.MorningNotifyService;

/**
 * The launcher, also opened by the reminder notifications. It sets up FastSave, starts both
 * reminder services and leads to Home, My Diary and the privacy policy.
 */
public class StartActivity extends AppCompatActivity {

    RelativeLayout homeLayout, myDiaryLayout, privacyPolicyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GeneralHelper.overridePendingTransitionEnter(StartActivity.this);
        // This must run before any FastSave.getInstance() call, such as the consent dialog's. The
        // application context lets the store outlive this activity.
        FastSave.init(getApplicationContext());
        // These start commands are sent on every launch; starting a service that is already
        // running delivers another start command to it rather than creating a second instance.
        startService(new Intent(StartActivity.this, MorningNotifyService.class));
        startService(new Intent(StartActivity.this, EveningNotifyService.class));
        // The layout and listeners come last, after the shared store and the services are ready.
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_start);

        homeLayout = findViewById(R.id.start_rel_home);
        myDiaryLayout = findViewById(R.id.start_rel_my_diary);
        privacyPolicyLayout = findViewById(R.id.start_rel_privacy_policy);

        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenScreen(HomeActivity.class);
            }
        });

        myDiaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenScreen(MyDiaryActivity.class);
            }
        });

        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenScreen(PrivacyPolicyActivity.class);
            }
        });
    }

    /**
     * No extras or flags are added, so pressing back from the opened screen returns here.
     */
    private void OpenScreen(Class<?> screen) {
        Intent i = new Intent(StartActivity.this, screen);
        startActivity(i);
    }
}
