package com.belveren.kidsspellingmatchinggame;

/**
 * What the game's dialogs ask the game to do.
 */
public interface LevelListener {
    void onNextLevel();

    void onDialogDismiss();

    void onReplay();

    void onQuit();
}
