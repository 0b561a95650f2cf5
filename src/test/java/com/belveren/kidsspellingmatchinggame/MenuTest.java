/*
 * Exercises Main_menu_new and MainSettings: the sound toggle and its saved TTSSound flag, the
 * buttons' intents, the speech speed saved by settings and mapped by the menu, the remove-ads
 * purchase, and the back path through the more-apps dialog. Each openMenu builds a new menu, which
 * reads preferences back into the shared application, so several tests change preferences or
 * application fields and reopen the menu to see what it restores.
 */
package com.belveren.kidsspellingmatchinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    final MainTTSApplication app = (MainTTSApplication) RuntimeEnvironment.getApplication();

    /** Puts every network that the device reports in the given state. */
    static void setNetworks(Context context, NetworkInfo.State state) {
        // Marking every network disconnected makes the menu treat the device as offline, which the
        // back test reads from the OFFLINE extra.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo())
            shadowOf(network).setConnectionStatus(state);
    }

    Main_menu_new openMenu() {
        return Robolectric.buildActivity(Main_menu_new.class).setup().get();
    }

    Intent clickAndGetStarted(Main_menu_new menu, View button) {
        button.performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    /** The speech rate that the engine was given, as TextToSpeech keeps it (percent). */
    int engineRate() throws Exception {
        // Reflection reads the private parameter bundle; a rate of 2.0 appears there as 200.
        Field params = TextToSpeech.class.getDeclaredField("mParams");
        params.setAccessible(true);
        return ((Bundle) params.get(app.tts)).getInt(TextToSpeech.Engine.KEY_PARAM_RATE);
    }

    @Test
    public void soundButtonTogglesSpeechSavesItAndSwapsTheIcon() {
        Main_menu_new menu = openMenu();
        assertTrue(app.soundEnabled);
        // Turning sound off saves TTSSound as false and swaps in the off icon.
        menu.soundButton.performClick();
        assertFalse(app.soundEnabled);
        assertFalse(app.prefs.getBoolean("TTSSound", true));
        assertEquals(R.drawable.sound_off_selector, shadowOf(menu.soundButton.getDrawable()).getCreatedFromResId());

        // enableSound alone does not outlast a new menu: reopening reads TTSSound false back and
        // turns sound off again.
        app.enableSound();
        Main_menu_new again = openMenu();
        assertFalse(app.soundEnabled);
        assertEquals(R.drawable.sound_off_selector, shadowOf(again.soundButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void buttonsOpenTheirScreensAndPages() {
        Main_menu_new menu = openMenu();
        assertEquals(Activity_levels.class.getName(), clickAndGetStarted(menu, menu.playButton).getComponent().getClassName());
        assertEquals(MainSettings.class.getName(), clickAndGetStarted(menu, menu.settingsButton).getComponent().getClassName());

        Intent rate = clickAndGetStarted(menu, menu.rateButton);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Only the path is checked: a details page for rating and a developer page for more apps.
        assertTrue(rate.getDataString().contains("/store/apps/details?id="));
        Intent moreApps = clickAndGetStarted(menu, menu.moreAppsButton);
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertTrue(moreApps.getDataString().contains("/store/apps/dev?id="));

        // Share goes through a chooser; the share intent itself is its EXTRA_INTENT, whose text
        // starts with the app name.
        Intent chooser = clickAndGetStarted(menu, menu.shareButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.app_name)));
    }

    @Test
    public void settingsSpeedIsSavedAndGivenToTheEngineAsTheMenuMapsIt() throws Exception {
        openMenu();
        MainSettings settings = Robolectric.buildActivity(MainSettings.class).setup().get();
        RadioGroup speeds = settings.findViewById(R.id.rg_speed);
        // The default speed "3" leaves the third button checked.
        assertTrue(((RadioButton) speeds.getChildAt(2)).isChecked());

        ((RadioButton) speeds.getChildAt(4)).setChecked(true);
        // Checking the fifth button saves "5" and gives the engine rate 2 straight away.
        assertEquals("5", app.prefs.getString("TTS_SPEED", ""));
        int settingsRate = engineRate();
        // Resetting speechRate to 1 and reopening the menu shows that the menu maps the saved "5"
        // to the same engine rate, 200.
        app.speechRate = 1f;
        openMenu();
        assertEquals(200, settingsRate);
        assertEquals(settingsRate, engineRate());
    }

    @Test
    public void speedRule() {
        // Each saved speed must give the same rate as MainSettings.SPEECH_RATES at that speed
        // minus one.
        String[] speeds = {"1", "2", "3", "4", "5"};
        float[] rates = {0.1f, 0.5f, 1f, 1.5f, 2f};
        for (int i = 0; i < speeds.length; i++) {
            app.prefsEditor.putString("TTS_SPEED", speeds[i]).commit();
            openMenu();
            assertEquals(rates[i], app.speechRate, 0f);
        }
        // Another number keeps the current rate.
        app.prefsEditor.putString("TTS_SPEED", "9").commit();
        openMenu();
        // 2 is the rate left by the loop's last speed, "5".
        assertEquals(2f, app.speechRate, 0f);
    }

    @Test
    public void removeAdsStaysUnpaidUntilAPurchaseGoesThrough() {
        Main_menu_new menu = openMenu();
        // Without an approved purchase the click leaves ads on and the button visible.
        menu.removeAdsButton.performClick();
        assertTrue(app.adsEnabled);
        assertEquals(View.VISIBLE, menu.removeAdsButton.getVisibility());

        // Once the purchase is approved, the click turns ads off, saves PremiumKey as false and
        // hides the button.
        menu.billing.approvePurchaseForTest();
        menu.removeAdsButton.performClick();
        assertFalse(app.adsEnabled);
        assertFalse(app.prefs.getBoolean("PremiumKey", true));
        assertEquals(View.GONE, menu.removeAdsButton.getVisibility());

        // Reopening restores adsEnabled as false from the saved PremiumKey.
        app.adsEnabled = true;
        Main_menu_new again = openMenu();
        assertFalse(app.adsEnabled);
        assertEquals(View.GONE, again.removeAdsButton.getVisibility());
    }

    @Test
    public void backOpensMoreAppsWhoseExitClosesTheMenu() {
        setNetworks(app, NetworkInfo.State.DISCONNECTED);
        Main_menu_new menu = openMenu();
        menu.onBackPressed();
        // Back starts MoreApplicationsDilaogue for a result, marked offline because of
        // setNetworks.
        ShadowActivity.IntentForResult moreApps = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(MoreApplicationsDilaogue.class.getName(), moreApps.intent.getComponent().getClassName());
        assertTrue(moreApps.intent.getBooleanExtra("OFFLINE", false));

        // 556 is the code CancelButtonListener returns and 555 the one ExitButtonListener returns.
        shadowOf(menu).callOnActivityResult(moreApps.requestCode, 556, null);
        assertFalse(menu.isFinishing());
        shadowOf(menu).callOnActivityResult(moreApps.requestCode, 555, null);
        assertTrue(menu.isFinishing());
    }
}
