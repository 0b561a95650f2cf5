package com.belveren.kidsspellingmatchinggame;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The game's dialogs: the rating after a level ("RATING": Next Level or Replay, with its stars)
 * and the exit question ("EXIT": Yes quits, No stays). Also asks the application for an ad.
 */
public class DialogHelper {
    final Context context;
    final LevelListener listener;

    public DialogHelper(Context context, LevelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showDialog(String title, String message, String positive, String negative, int stars, final String tag) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_level);
        dialog.setCancelable(false);

        // Without a title, the dialog's own heading says what it is for.
        final boolean exit = "EXIT".equals(tag);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title.isEmpty()
                ? context.getString(exit ? R.string.exit_question : R.string.level_complete) : title);
        ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);

        // One star image for each star earned, 0 to 3
        LinearLayout starRow = dialog.findViewById(R.id.ll_stars);
        for (int i = 0; i < starRow.getChildCount(); i++)
            starRow.getChildAt(i).setVisibility(i < stars ? View.VISIBLE : View.GONE);

        Button positiveButton = dialog.findViewById(R.id.btn_positive);
        positiveButton.setText(positive);
        positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (exit)
                listener.onQuit();
            else
                listener.onNextLevel();
        });

        Button negativeButton = dialog.findViewById(R.id.btn_negative);
        negativeButton.setText(negative);
        negativeButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (exit)
                listener.onDialogDismiss();
            else
                listener.onReplay();
        });

        dialog.show();
    }

    public void showAd() {
        ((MainTTSApplication) context.getApplicationContext()).showInterstitial();
    }
}
