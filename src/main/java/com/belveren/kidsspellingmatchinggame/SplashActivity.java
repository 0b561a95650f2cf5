package com.belveren.kidsspellingmatchinggame;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends AppCompatActivity  {
    private long remainingSeconds;
    private CountDownTimer countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            startCountdown();
    }

    @Override
    protected void onDestroy() {
        countdown.cancel();
        super.onDestroy();
    }

    private void startCountdown() {
        // The splash lasts at least five seconds; ticks only refresh remainingSeconds, e.g. 4999
        // ms left gives 5.
        countdown = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining whole seconds, rounded up
                remainingSeconds = (millisUntilFinished / 1000) + 1;
            }

            @Override
            public void onFinish() {
                // Timer finished; open the main menu once text-to-speech is ready
                remainingSeconds = 0;

                // Get the Application object
                Application app = getApplication();

                // Check if it is the custom application class before casting
                MainTTSApplication mainApp = null;
                if (app instanceof MainTTSApplication) {
                    mainApp = (MainTTSApplication) app;
                }

                // Without the custom application class there is nothing to wait for, so the menu
                // opens at once.
                if (mainApp == null) {
                    openMainMenu();
                } else {
                    // The listener keeps this activity and calls openMainMenu when text-to-speech
                    // is ready.
                    mainApp.awaitTtsReady(SplashActivity.this, new TtsCompletionListener(SplashActivity.this));
                }


            }
        }.start();
    }

    /**
     * Public because TtsCompletionListener calls it from outside.
     */
    public void openMainMenu() {
        Intent intent = new Intent(SplashActivity.this, Main_menu_new.class);
        startActivity(intent);
        finish(); // Finish the SplashActivity so it doesn't appear in the back stack
    }


}
