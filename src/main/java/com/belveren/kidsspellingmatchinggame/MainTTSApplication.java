package com.belveren.kidsspellingmatchinggame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 *
 * A subclass of {@link Application} is instantiated before any other class
 * when the process for your application/package is created.
 *
 * This class handles initialization of some key variables like {@link TextToSpeech}.
 * It also manages application life-cycle like launch and destruction.
 *
 */
public class MainTTSApplication extends Application {
    TextToSpeech tts;//TTS Engine
    public boolean ttsReady = false;
    public boolean speaking = false;
    public boolean soundEnabled;//Speaks, not speaks to the user
    // Reference to SharedPreferences
    SharedPreferences prefs;
    // For saving sound settings
    SharedPreferences.Editor prefsEditor;
    //Interstitial Ad
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    boolean adsEnabled = true;
    /**
     * adCycle alternates between 0 and 1. rotateAd requests or shows an ad only at 0, so it acts
     * on every second call.
     */
    int adCycle = 0;//Ensure ad is shown for every second
    //TTS speed setting
    String ttsSpeed = "3";//Default normal
    //Engine speech rate
    float speechRate = 1f;
    //Levels completed list
    ArrayList<Integer> completedLevels;
    //Set once the TTS engine has reported its start, whatever its status
    boolean ttsReported = false;
    //Callbacks waiting for that report
    private final ArrayList<Runnable> ttsWaiters = new ArrayList<Runnable>();

    /**
     * Told once text-to-speech has started (or failed to), on the UI thread of the activity that
     * waits.
     */
    public interface OnTtsDoneListener {
        void onTtsDone();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Load saved preferences
        prefs = getBaseContext().getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The list starts empty in each process. Activity_levels.loadCompletedLevels fills it from
        // preferences.
        completedLevels = new ArrayList<Integer>();

        //Initialize Text To Speech used in app
        initTts();

        //Load interstitial ads
        initAds();
    }

    /**
     * MoreApplicationsDilaogue joins these one-character fields in a fixed order to form its
     * decryption key. Changing any value or that order breaks the decryption there.
     */
    String keyPartM = "a";
    String keyPartN = "B";
    String keyPartO = "N";
    String keyPartP = "r";
    String keyPartQ = "N1";
    String keyPartR = "r1";

    String keyPartS = "K";
    String keyPartT = "E";
    String keyPartU = "s";
    String keyPartV = "a";
    String keyPartW = "E";
    String keyPartX = "g";
    String keyPartY = "t";
    String keyPartZ = "i";

    String keyPartUpperA = "L";
    String keyPartUpperB = "n";
    String keyPartUpperC = "f";
    String keyPartUpperD = "r";
    String keyPartUpperE = "E";
    String keyPartUpperF = "L";
    String keyPartUpperG = "A";

    private void initAds()
    {
        //Load interstitial ad from Admob
        interstitialAd = new InterstitialAd(this);
        //Set ad unit ID
        interstitialAd.setAdUnitId(getResources().getString(R.string.adunitid));
        //ad request
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.b(true);
        adRequest = adRequestBuilder.build();
        // Set the AdListener.
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    /**
     * This only requests an ad and does not display it. rotateAd shows the ad once it has loaded.
     */
    public void showInterstitial()
    {
        if(adsEnabled)
            interstitialAd.loadAd(adRequest);
    }


    public void speak(final String text)
    {
        // speaking is cleared on every call, whether or not speech starts.
        speaking = false;
        // Text is dropped silently while sound is muted, and until the init listener sets
        // ttsReady.
        if (ttsReady && soundEnabled)
        {
            // QUEUE_FLUSH discards anything still queued, so a new word cuts off the one before
            // it.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);//Call text to speech method
        }
    }

    /**
     * On the acting call, a new ad is requested only when none is loading or loaded. An ad that
     * is still loading is left alone.
     */
    public void rotateAd()
    {
        if(!adsEnabled)
            return;
        // Look if ad was not initially loaded and show it
        if (adCycle == 0)
        {
            if (!(interstitialAd.isLoading() || interstitialAd.isLoaded()))
            {
                // neither loading nor loaded, request a new ad
                interstitialAd.loadAd(adRequest);
            }
            else
            {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }
        adCycle++;
        if (adCycle >= 2)
            adCycle = 0;// Reset cycle after every 2nd state
    }

    /**
     * Calls the listener on the activity's UI thread once the TTS engine has reported, at once if it
     * already has, whether or not it started.
     */
    public void awaitTtsReady(final Activity activity, final OnTtsDoneListener listener)
    {
        if (ttsReported)
            activity.runOnUiThread(listener::onTtsDone);
        else
            ttsWaiters.add(() -> activity.runOnUiThread(listener::onTtsDone));
    }

    //Called by TtsInitListener when the engine reports
    void reportTtsInit()
    {
        ttsReported = true;
        for (Runnable waiter : ttsWaiters)
            waiter.run();
        ttsWaiters.clear();
    }

    public void initTts()
    {
        tts = new TextToSpeech(this, new TtsInitListener(this));
    }

    //Check network or internet connection
    public boolean isOnline()
    {
        // Returns true if any network reports CONNECTED. A null manager or a null list gives
        // false.
        ConnectivityManager conn = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if(conn!=null)
        {
            NetworkInfo[] info = conn.getAllNetworkInfo();
            if(info!=null)
            {
                for(int i=0;i<info.length;i++)
                {
                    NetworkInfo.State state = info[i].getState();
                    if(state==NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void muteSound()
    {
        soundEnabled=false;
    }

    public void enableSound()
    {
        soundEnabled=true;
    }

    @Override
    public void onTerminate()
    {
        //Shutdown TTS engine
        if(tts != null)
        {
            tts.stop();
            tts.shutdown();
            ttsReady = false;
        }
        super.onTerminate();
    }
}
