package com.belveren.kidsspellingmatchinggame;

import android.app.Activity;
import android.view.View;

/**
 * The more-apps dialog's Exit button: returns 555, which closes the menu too.
 */
final class ExitButtonListener implements View.OnClickListener {
    final Activity activity;

    ExitButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(555);
        activity.finish();
    }
}
