/*
 * Drives MainActivityMatching under Robolectric through real touch events and checks level layout,
 * matching, scoring, the rating and exit dialogs, and the application's ad rotation. Each test
 * opens a level with the same extras the level grid sends, runs the main looper so the posted
 * first-level load happens, then draws lines by dispatching down, move and up events to lineView
 * between view centres. Before every test engineReady reports a successful TTS start and turns
 * sound on, so speech checks see words actually spoken.
 */
package com.belveren.kidsspellingmatchinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The test application is the game's MainTTSApplication, so the prefs, tts and ad fields
     * checked here are the ones the activities use.
     */
    final MainTTSApplication app = (MainTTSApplication) RuntimeEnvironment.getApplication();

    @Before
    public void engineReady() {
        // Calls the listener the app registered with the engine, as the engine does after a
        // successful start, which sets the language and allows speech.
        shadowOf(app.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        app.enableSound();
    }

    /** Opens level n (1-based) as the level grid's tile n does, and lets the first level load. */
    MainActivityMatching openLevel(int n) {
        // Level n starts at picture (n - 1) * 5 with index n - 1; for n = 4 that is LEVEL 15 and
        // LEVEL_ORG 3.
        Intent intent = new Intent(app, MainActivityMatching.class)
                .putExtra("LEVEL", (n - 1) * 5).putExtra("LEVEL_ORG", n - 1);
        ActivityController<MainActivityMatching> controller = Robolectric.buildActivity(MainActivityMatching.class, intent).setup();
        // The first level loads from a posted runnable, so until the looper runs the views hold no
        // words or pictures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.get();
    }

    static float[] center(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // The centre in screen coordinates, where each line starts or ends.
        return new float[] {loc[0] + view.getWidth() / 2f, loc[1] + view.getHeight() / 2f};
    }

    static void touch(MainActivityMatching game, int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment; the event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        game.lineView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Draws a line through LineDrawing from a word to a picture. */
    static void drawLine(MainActivityMatching game, View word, View picture) {
        touch(game, MotionEvent.ACTION_DOWN, center(word));
        touch(game, MotionEvent.ACTION_MOVE, center(picture));
        touch(game, MotionEvent.ACTION_UP, center(picture));
    }

    static TextView[] words(MainActivityMatching game) {
        return new TextView[] {game.leftWord1, game.leftWord2, game.leftWord3, game.leftWord4, game.leftWord5};
    }

    static ImageView[] pictures(MainActivityMatching game) {
        return new ImageView[] {game.rightImage1, game.rightImage2, game.rightImage3, game.rightImage4, game.rightImage5};
    }

    /**
     * The picture's tag holds its name, so the right word is the one whose text equals that tag.
     */
    static TextView wordFor(MainActivityMatching game, ImageView picture) {
        for (TextView word : words(game))
            if (word.getText().toString().equals(picture.getTag()))
                return word;
        throw new AssertionError("no word for " + picture.getTag());
    }

    static void matchAll(MainActivityMatching game) {
        for (ImageView picture : pictures(game))
            drawLine(game, wordFor(game, picture), picture);
        // Lets the posted AdvanceRunnable run after the fifth line so the rating dialog is
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void levelShowsItsFivePicturesInOrderAndTheirWordsShuffled() {
        MainActivityMatching game = openLevel(4);
        String[] names = app.getResources().getStringArray(R.array.image_name);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Level 4 shows entries 15 to 19 of imageIds and image_name in order; only the words
            // are shuffled, so they are compared as sorted lists.
            assertEquals(game.imageIds[15 + i].intValue(), shadowOf(pictures(game)[i].getDrawable()).getCreatedFromResId());
            assertEquals(names[15 + i], pictures(game)[i].getTag());
            shown.add(words(game)[i].getText().toString());
        }
        Collections.sort(shown);
        List<String> expected = new ArrayList<>(Arrays.asList(names).subList(15, 20));
        Collections.sort(expected);
        assertEquals(expected, shown);
        assertEquals("Level: 4", game.levelText.getText().toString());
    }

    @Test
    public void linesPairWordsWithPicturesAndLockPairedWords() throws Exception {
        MainActivityMatching game = openLevel(1);
        // soundPool is private, so reflection fetches it; reporting all three sounds loaded lets
        // SoundLoadListener set soundReady, after which plays are recorded.
        java.lang.reflect.Field field = MainActivityMatching.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) field.get(game));
        sounds.notifyResourceLoaded(R.raw.wrong, true);
        sounds.notifyResourceLoaded(R.raw.matchsound, true);
        sounds.notifyResourceLoaded(R.raw.star_sound, true);

        ImageView[] pictures = pictures(game);
        TextView right = wordFor(game, pictures[0]);
        drawLine(game, right, pictures[0]);
        // A right pair speaks the word, records true in results and plays the match sound.
        assertEquals(right.getText().toString(), shadowOf(app.tts).getLastSpokenText());
        assertEquals(Arrays.asList(true), game.results);
        assertTrue(sounds.wasResourcePlayed(R.raw.matchsound));

        // The word for picture 2 dragged to picture 1 is a wrong pair, recorded as false with the
        // wrong sound.
        TextView wrong = wordFor(game, pictures[2]);
        drawLine(game, wrong, pictures[1]);
        assertEquals(Arrays.asList(true, false), game.results);
        assertTrue(sounds.wasResourcePlayed(R.raw.wrong));

        // A paired word starts no second line.
        drawLine(game, right, pictures[3]);
        assertEquals(2, game.leftViewIds.size());
        assertEquals(2, game.lineView.pointCount);
    }

    @Test
    public void fivePairsSaveTheStarsAndOfferNextLevelOrReplay() {
        MainActivityMatching game = openLevel(4);
        matchAll(game);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // With no wrong lines the level earns 3 stars; LEVEL_DONE_4 stores the level number
        // itself.
        assertEquals(4, app.prefs.getInt("LEVEL_DONE_4", 0));
        assertEquals(3, app.prefs.getInt("LEVEL_STAR_4", 0));

        // Next Level moves on to level 5, whose first picture is imageIds[20], and clears the
        // lines drawn.
        rating.findViewById(R.id.btn_positive).performClick();
        assertEquals("Level: 5", game.levelText.getText().toString());
        assertEquals(game.imageIds[20].intValue(), shadowOf(game.rightImage1.getDrawable()).getCreatedFromResId());
        assertEquals(0, game.lineView.pointCount);

        matchAll(game);
        // Replay keeps level 5 and clears the started pairs.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertEquals("Level: 5", game.levelText.getText().toString());
        assertEquals(0, game.leftViewIds.size());
    }

    @Test
    public void nextLevelAfterTheLastClosesTheGame() {
        // Level 195 is the grid's last tile, so Next Level has nothing further to load.
        MainActivityMatching game = openLevel(195);
        matchAll(game);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void backAsksBeforeQuitting() {
        MainActivityMatching game = openLevel(1);
        // Back shows the EXIT dialog, headed by the exit question; No only dismisses it, Yes
        // finishes the activity.
        game.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.exit_question), ((TextView) exit.findViewById(R.id.tv_dialog_title)).getText().toString());
        exit.findViewById(R.id.btn_negative).performClick();
        assertFalse(game.isFinishing());

        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void starRule() {
        MainActivityMatching game = openLevel(1);
        // Rows are wrong lines and stars: 0 gives 3, 2 gives 2, 3 gives 1, and each showRating
        // also saves the stars under LEVEL_STAR_1.
        int[][] wrongToStars = {{0, 3}, {2, 2}, {3, 1}};
        for (int[] rule : wrongToStars) {
            game.wrongCount = rule[0];
            game.showRating();
            assertEquals(rule[1], game.starRating);
            assertEquals(rule[1], app.prefs.getInt("LEVEL_STAR_1", 0));
        }
    }

    @Test
    public void rotateAdRequestsOrShowsOnEverySecondCallWhileAdsAreOn() {
        int[] closed = {0};
        // Replacing the listener counts closings and keeps InterstitialAdListener from requesting
        // a new ad, so isLoaded shows only what rotateAd did.
        app.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        });
        // Odd calls act: the first loads an ad, the third shows and so closes it; the second and
        // fourth change nothing.
        app.rotateAd();
        assertTrue(app.interstitialAd.isLoaded());
        app.rotateAd();
        assertEquals(0, closed[0]);
        app.rotateAd();
        assertEquals(1, closed[0]);
        assertFalse(app.interstitialAd.isLoaded());
        app.rotateAd();
        assertFalse(app.interstitialAd.isLoaded());

        // With adsEnabled false, two more calls load nothing.
        app.adsEnabled = false;
        app.rotateAd();
        app.rotateAd();
        assertFalse(app.interstitialAd.isLoaded());
    }
}
