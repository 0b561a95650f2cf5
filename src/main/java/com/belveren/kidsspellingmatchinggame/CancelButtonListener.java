package com.belveren.kidsspellingmatchinggame;

import android.app.Activity;
import android.view.View;

/**
 * The more-apps dialog's Cancel button: returns 556, which leaves the menu open.
 */
final class CancelButtonListener implements View.OnClickListener {
    final Activity activity;

    CancelButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(556);
        activity.finish();
    }
}
