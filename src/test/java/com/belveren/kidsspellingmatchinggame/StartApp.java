/*
 * Runs the app's start-up as a program rather than a check. It resolves the launcher activity from
 * the manifest, reports the application's TextToSpeech engine ready, and advances the main looper
 * past the splash delay. It then builds the screen the splash started and prints that screen's
 * name and the content descriptions of its clickable, visible views. Nothing is asserted; a
 * missing launch intent or started activity ends the test with an exception.
 */
package com.belveren.kidsspellingmatchinggame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

/**
 * Starts the game as Android would: the manifest's launcher activity, a text-to-speech engine
 * that reports ready, and the splash's time passing; then prints the screen reached and its buttons.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainTTSApplication app = (MainTTSApplication) RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is taken from the package manager's launch intent, so a change of
        // launcher in the manifest is followed without editing the test.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // The device's engine reports that it started.
        ShadowTextToSpeech engine = shadowOf(app.tts);
        engine.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);

        // Six seconds of looper time covers the five-second splash delay checked in StartTest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records the started intent, so the next screen has to be built from
        // that intent here.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ", reached " + screen.getClass().getSimpleName());
        printButtons((ViewGroup) screen.findViewById(android.R.id.content));
    }

    private void printButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // ViewGroups are descended into but never printed themselves, even when clickable. A
            // leaf is printed only if its own visibility is VISIBLE, so a leaf inside a hidden
            // parent still appears, and a missing content description prints as "null".
            if (child instanceof ViewGroup)
                printButtons((ViewGroup) child);
            else if (child.isClickable() && child.getVisibility() == View.VISIBLE)
                System.out.println("  button: " + child.getContentDescription());
        }
    }
}
