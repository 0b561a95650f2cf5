/*
 * Checks Activity_levels, the grid of 195 numbered tiles, against progress saved in the
 * application's preferences and its completedLevels list. saveLevel writes progress as the game
 * does, with LEVEL_DONE_n holding n and LEVEL_STAR_n the stars, and background reads which
 * drawable a tile was given.
 */
package com.belveren.kidsspellingmatchinggame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
    final MainTTSApplication app = (MainTTSApplication) RuntimeEnvironment.getApplication();

    void saveLevel(int level, int stars) {
        app.prefsEditor.putInt("LEVEL_DONE_" + level, level).putInt("LEVEL_STAR_" + level, stars).commit();
    }

    static int background(Activity_levels grid, int tile) {
        // Tiles are numbered from 1, so tile n is levelButtons[n - 1].
        return shadowOf(grid.levelButtons[tile - 1].getBackground()).getCreatedFromResId();
    }

    @Test
    public void gridShowsNumberedTilesWithTheirSavedStars() {
        saveLevel(4, 2);
        Activity_levels grid = Robolectric.buildActivity(Activity_levels.class).setup().get();
        assertEquals(195, grid.levelButtons.length);
        assertEquals("1", grid.levelButtons[0].getText().toString());
        assertEquals("195", grid.levelButtons[194].getText().toString());
        // Two stars saved for level 4 select ic_level_done_2; level 5, with nothing saved, shows
        // as not done.
        assertEquals(R.drawable.ic_level_done_2, background(grid, 4));
        assertEquals(R.drawable.ic_level_not_done, background(grid, 5));
    }

    @Test
    public void tileOpensItsLevel() {
        Activity_levels grid = Robolectric.buildActivity(Activity_levels.class).setup().get();
        // Rows are tile, LEVEL and LEVEL_ORG: tile 7 gives (7 - 1) * 5 = 30 and 6.
        int[][] tileToExtras = {{1, 0, 0}, {7, 30, 6}};
        for (int[] tile : tileToExtras) {
            grid.levelButtons[tile[0] - 1].performClick();
            Intent game = shadowOf(grid).getNextStartedActivity();
            assertEquals(MainActivityMatching.class.getName(), game.getComponent().getClassName());
            assertEquals(tile[1], game.getIntExtra("LEVEL", -1));
            assertEquals(tile[2], game.getIntExtra("LEVEL_ORG", -1));
        }
    }

    @Test
    public void comingBackRedrawsAFinishedLevel() {
        ActivityController<Activity_levels> controller = Robolectric.buildActivity(Activity_levels.class).setup();
        // Stopping and restarting the grid checks that it redraws saved progress when the player
        // comes back.
        controller.pause().stop();
        // What the game does when level 1 is finished with three stars
        app.completedLevels.add(1);
        saveLevel(1, 3);
        controller.restart().start().resume();
        assertEquals(R.drawable.ic_level_done_3, background(controller.get(), 1));
    }

    @Test
    public void loadCompletedLevelsSkipsZeroAndMissingAndAddsNothingTwice() {
        Activity_levels grid = Robolectric.buildActivity(Activity_levels.class).setup().get();
        // A stored 0 counts as not done and level 1 is absent, so two loads must leave exactly one
        // entry, 3.
        app.prefsEditor.putInt("LEVEL_DONE_2", 0).commit();
        saveLevel(3, 1);
        grid.loadCompletedLevels();
        grid.loadCompletedLevels();
        assertEquals(Arrays.asList(3), app.completedLevels);
    }
}
