/*
 * Runs the start menu: it applies saved sound, speech speed and ad settings to the shared
 * application object, then routes button taps to rating, sharing, settings, the level grid, the
 * remove-ads purchase or the sound toggle. Billing is set up only while ads are on, and its
 * purchase callbacks flip app.adsEnabled and persist it under the premium key, which onCreate
 * reads back on the next start. Back opens the more-apps dialog, and the menu closes only when
 * that dialog returns the exit result.
 */
package com.belveren.kidsspellingmatchinggame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import library.BillingHelper;
import library.BillingListener;

public class Main_menu_new extends AppCompatActivity implements View.OnClickListener,BillingListener{
    //Application instance
    MainTTSApplication app;

    //UI controls
    ImageView soundButton,playButton;
    ImageView settingsButton;
    ImageView rateButton;
    ImageView shareButton;
    ImageView removeAdsButton;
    ImageView moreAppsButton;

    //Preference key
    String premiumKey = "PremiumKey";

    //Billing library instance
    BillingHelper billing;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        app = (MainTTSApplication) getApplication();

        setContentView(R.layout.activity_menu_new);

        rateButton = findViewById(R.id.brate);
        soundButton = findViewById(R.id.iv_sound);
        settingsButton = findViewById(R.id.bsettings);
        shareButton = findViewById(R.id.iv_shareme);
        removeAdsButton = findViewById(R.id.iv_removeads);
        playButton = findViewById(R.id.iv_play);
        moreAppsButton = findViewById(R.id.bmoreapps);

        rateButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        removeAdsButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);

        //Load preferences
        boolean soundEnabled = app.prefs.getBoolean("TTSSound", true);
        // Sound defaults to on and speed to "3" when nothing is saved; the sound button writes the
        // same TTSSound key.
        app.ttsSpeed = app.prefs.getString("TTS_SPEED","3");

        //Set mute
        if (soundEnabled)
            app.enableSound();
        else
            app.muteSound();

        //Speed and speech
        final int speed = Integer.valueOf(app.ttsSpeed);
        // Maps speeds 1 to 5 onto engine rates 0.1 to 2, with 3 as the normal rate 1; any other
        // number leaves app.speechRate as it was.
        switch (speed)
        {
            case 1:
            {
                //Set speech rate
                app.speechRate = 0.1f;
                break;
            }
            case 2:
            {
                //Set speech rate
                app.speechRate = 0.5f;
                break;
            }
            case 3:
            {
                //Set speech rate
                app.speechRate = 1f;
                break;
            }
            case 4:
            {
                //Set speech rate
                app.speechRate = 1.5f;
                break;
            }
            case 5:
            {
                //Set speech rate
                app.speechRate = 2f;
                break;
            }
            default:
            {
                break;
            }
        }

        //Set speech rate
        app.tts.setSpeechRate(app.speechRate);

        if (app.soundEnabled)
            soundButton.setImageResource(R.drawable.sound_on_selector);
        else
            soundButton.setImageResource(R.drawable.sound_off_selector);

        app.adsEnabled = app.prefs.getBoolean(premiumKey, true);

        //Check if ads enabled
        if(app.adsEnabled)
        {
            //Show interstitial
            app.showInterstitial();

            //Setup billing library
            try
            {
                // billing is created only on this path, so it stays null when ads are off or setup
                // throws, and both the remove-ads tap and onDestroy check for that.
                billing = new BillingHelper(this, this, "com.example.kidsspellingmatchinggame.removeads");
                billing.startSetup();
            }
            catch(Exception e){System.out.println("Billing Library Init:"+e.getMessage());}
        }
        else
        {
            //Hide remove ads button
            removeAdsButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result code 555 pair with openMoreApps; any other result keeps the menu
        // open.
        if(requestCode == 555)//More apps dialog request
        {
            if(resultCode == 555)//Exit chosen in more apps dialog
                finish();
        }
    }

    private void openMoreApps()
    {
        Intent moreApps = new Intent(Main_menu_new.this, MoreApplicationsDilaogue.class);
        // The dialog is told it is offline when no network reports a connected state.
        moreApps.putExtra("OFFLINE", !app.isOnline());
        startActivityForResult(moreApps, 555);
    }

    @Override
    public void onBackPressed()
    {
        // Back never leaves directly; it defers to the dialog, whose exit result finishes this
        // activity in onActivityResult.
        openMoreApps();
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        String url;

        // Each case matches one of the seven views registered in onCreate; any other id falls
        // through to default and does nothing.
        switch(v.getId())
        {
            case R.id.brate:
                intent = new Intent(Intent.ACTION_VIEW);
                url = "https://play.google.com/store/apps/details?id=com.example.kidsspellingmatchinggame";
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;

            case R.id.bmoreapps:
                intent = new Intent(Intent.ACTION_VIEW);
                url = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID";
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;

            case R.id.bsettings:
                intent = new Intent(Main_menu_new.this, MainSettings.class);
                startActivity(intent);
                break;

            case R.id.iv_shareme:
                shareApp();
                break;

            case R.id.iv_play:

                intent = new Intent(Main_menu_new.this, Activity_levels.class);
                startActivity(intent);
                break;

            case R.id.iv_removeads:
                try
                {
                    if(billing != null)
                        billing.purchase();
                }
                catch(Exception e){System.out.println("Billing Library Purchase:"+e.getMessage());}
                break;

            case R.id.iv_sound:

                //Toggle sound
                app.soundEnabled = !app.soundEnabled;
                // commit writes synchronously, so the new setting is stored before the icon
                // changes and is what onCreate reads on the next launch.
                app.prefsEditor.putBoolean("TTSSound", app.soundEnabled);
                app.prefsEditor.commit();

                //Update sound icon
                if(app.soundEnabled)
                    soundButton.setImageResource(R.drawable.sound_on_selector);
                else
                    soundButton.setImageResource(R.drawable.sound_off_selector);

                break;

            default:
                break;
        }
    }

    public void shareApp()
    {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String shareTextBody = getResources().getString(R.string.app_name) +" -> https://play.google.com/store/apps/details?id=com.example.kidsspellingmatchinggame";

        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareTextBody);
        startActivity(Intent.createChooser(shareIntent, ""));
    }

    //Store premium state flag in shared preferences
    private void savePremiumState()
    {
        // Writes under the same key onCreate reads, so the ad state chosen by the billing
        // callbacks survives a restart.
        app.prefsEditor.putBoolean(premiumKey, app.adsEnabled);
        app.prefsEditor.commit();
    }

    //Call When user purchases premium
    @Override
    public void onPremiumPurchased()
    {
        // Turns ads off for the running app at once, so later showInterstitial and rotateAd calls
        // return without loading anything.
        app.adsEnabled = false;
        //Store update value in shared preferences
        savePremiumState();
        //Hide remove ads button
        if(removeAdsButton != null)
            removeAdsButton.setVisibility(View.GONE);
    }

    //Call When the store reports premium not purchased
    @Override
    public void onPremiumNotPurchased()
    {
        // Restores ads and the remove-ads button and saves that state, undoing what
        // onPremiumPurchased sets.
        app.adsEnabled = true;
        //Store update value in shared preferences
        savePremiumState();
        //Show remove ads button
        if(removeAdsButton != null)
            removeAdsButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            // Released only if onCreate created it; a failure is printed and does not stop
            // destruction.
            if(billing != null)
                billing.destroy();
        }
        catch(Exception e){System.out.println("Billing Library Destroy:"+e.getMessage());}
    }
}
