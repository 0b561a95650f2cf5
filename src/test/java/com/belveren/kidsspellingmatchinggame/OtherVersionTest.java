/*
 * Opens MainMenuNew, ActivityLevels and MoreApplicationsDialogue under Robolectric with the
 * network off. It checks that each one builds and that the menu's navigation reaches the expected
 * screens.
 */
package com.belveren.kidsspellingmatchinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The other version's screens build and open with the same resources. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {
    final MainTTSApplication app = (MainTTSApplication) RuntimeEnvironment.getApplication();

    @Test
    public void kotlinScreensOpen() throws Exception {
        MenuTest.setNetworks(app, NetworkInfo.State.DISCONNECTED);
        MainMenuNew menu = Robolectric.buildActivity(MainMenuNew.class).setup().get();
        menu.findViewById(R.id.iv_play).performClick();
        assertEquals(Activity_levels.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Back on the menu starts MoreApplicationsDialogue for a result through the launcher
        // registered in AppCompatActivity. That launcher's request code is what routes the result
        // back to its callback.
        menu.onBackPressed();
        ShadowActivity.IntentForResult moreApps = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(MoreApplicationsDialogue.class.getName(), moreApps.intent.getComponent().getClassName());
        // Returning 555 under the same request code reaches the registered callback, after which
        // the menu is expected to finish.
        shadowOf(menu).callOnActivityResult(moreApps.requestCode, 555, null);
        assertTrue(menu.isFinishing());

        ActivityLevels levels = Robolectric.buildActivity(ActivityLevels.class).setup().get();
        // View id 269 is looked up by its raw number, and the test expects it to show the text
        // "270".
        assertEquals("270", ((TextView) levels.findViewById(269)).getText().toString());

        // Reuses the captured intent so that the dialog opens with whatever extras the menu put on
        // it.
        MoreApplicationsDialogue dialog = Robolectric.buildActivity(MoreApplicationsDialogue.class, moreApps.intent).setup().get();
        GridView grid = dialog.findViewById(R.id.MoreAppsGV);
        // Uses the same bounded wait as MoreAppsTest: up to 100 passes of 20 ms, idling the main
        // looper until the grid's adapter is not empty.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, grid.getAdapter().getCount());
    }
}
