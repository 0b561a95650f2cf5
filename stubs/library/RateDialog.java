/*
 * Stand-in for the rate-prompt library, which no registry here serves: a small dialog whose Rate
 * button opens the app's store page and whose Later button closes it.
 */
package library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

public class RateDialog {
    public void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Enjoying the game? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))))
                .setNegativeButton("Later", null)
                .show();
    }
}
