package com.belveren.kidsspellingmatchinggame;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings screen: the speech speed, "1" (very slow) to "5" (very fast), saved as TTS_SPEED and
 * applied to speech at once.
 */
public class MainSettings extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /** The speech rates that Main_menu_new gives the speeds "1" to "5". */
    static final float[] SPEECH_RATES = {0.1f, 0.5f, 1f, 1.5f, 2f};

    MainTTSApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        app = (MainTTSApplication) getApplication();

        // The group's children in order are the speeds "1" to "5".
        RadioGroup speedGroup = findViewById(R.id.rg_speed);
        ((RadioButton) speedGroup.getChildAt(Integer.valueOf(app.ttsSpeed) - 1)).setChecked(true);
        speedGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        app.ttsSpeed = String.valueOf(index + 1);
        app.speechRate = SPEECH_RATES[index];
        app.tts.setSpeechRate(app.speechRate);
        app.prefsEditor.putString("TTS_SPEED", app.ttsSpeed);
        app.prefsEditor.commit();
    }
}
