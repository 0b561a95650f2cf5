/*
 * Checks the start-up path: the manifest launches SplashActivity, which moves on to Main_menu_new
 * about five seconds into the run. It also checks that MainTTSApplication.awaitTtsReady runs its
 * callback once the TextToSpeech engine has reported, whether it succeeded or not. The engine's
 * report is simulated by calling the init listener held by the shadow of app.tts.
 */
package com.belveren.kidsspellingmatchinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    final MainTTSApplication app = (MainTTSApplication) RuntimeEnvironment.getApplication();

    @Test
    public void launcherSplashOpensMenuAfterFiveSeconds() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(app.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(app.ttsReady);

        // At 4900 ms nothing has been started; 200 ms more (5100 ms in total) brings
        // Main_menu_new, so the hand-off falls between those two points of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Main_menu_new.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void awaitTtsReadyCallsBackOnceTheEngineReportsWhateverItsStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambdas count calls, since a captured local variable cannot
        // be changed.
        int[] calls = {0};
        app.awaitTtsReady(activity, () -> calls[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        // Before the engine reports, idling the looper does not run the callback.
        assertEquals(0, calls[0]);

        // ERROR still releases the waiting callback, but ttsReady stays false.
        shadowOf(app.tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        assertFalse(app.ttsReady);

        // Given after the report: called at once.
        app.awaitTtsReady(activity, () -> calls[0]++);
        // The count goes from 1 to 2, so the earlier callback did not run again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls[0]);
    }
}
