/*
 * Drives the MoreApplicationsDilaogue activity under Robolectric, with the network state forced
 * off or on through MenuTest.setNetworks. openOffline builds the dialog offline and waits until
 * its adapter has items, and tap simulates a click on a grid item. The tests use these two helpers
 * to check the listed apps, what a tap does offline and online, and the result codes set by the
 * Cancel and Exit buttons.
 */
package com.belveren.kidsspellingmatchinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    final MainTTSApplication app = (MainTTSApplication) RuntimeEnvironment.getApplication();

    /** Opens the dialog as the menu does while offline, and waits for its list to load. */
    MoreApplicationsDilaogue openOffline() throws InterruptedException {
        MenuTest.setNetworks(app, NetworkInfo.State.DISCONNECTED);
        Intent intent = new Intent(app, MoreApplicationsDilaogue.class).putExtra("OFFLINE", true);
        MoreApplicationsDilaogue dialog = Robolectric.buildActivity(MoreApplicationsDilaogue.class, intent).setup().get();
        // Polls at most 100 times, 20 ms apart, so about two seconds in all. Each pass idles the
        // main looper so that work posted back to it runs, and the loop stops as soon as the
        // adapter has any item. If the adapter stays empty, the dialog is returned anyway and the
        // callers' count asserts fail.
        for (int i = 0; i < 100 && dialog.adapter.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    static void tap(MoreApplicationsDilaogue dialog, int position) {
        GridView grid = dialog.gridView;
        // The row view comes from the adapter with a null convertView, and the position doubles as
        // the item id; the click then reaches the grid's item click listener.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void offlineListsTheBundledApps() throws Exception {
        MoreApplicationsDilaogue dialog = openOffline();
        assertEquals(3, dialog.adapter.getCount());
        assertEquals("Kids Number Matching", dialog.adapter.getItem(0).getTitle());
        assertEquals("Kids Colour Quiz", dialog.adapter.getItem(2).getTitle());
    }

    @Test
    public void tapShowsNoInternetOfflineAndOpensTheStorePageOnline() throws Exception {
        MoreApplicationsDilaogue dialog = openOffline();
        tap(dialog, 1);
        assertEquals("No Internet!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(null, shadowOf(dialog).getNextStartedActivity());

        // The network is switched on for the same dialog; the second tap opening the store shows
        // that connectivity is checked at tap time, not when the dialog opened.
        MenuTest.setNetworks(app, NetworkInfo.State.CONNECTED);
        tap(dialog, 1);
        Intent store = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(dialog.adapter.getItem(1).getPlayStore(), store.getDataString());
    }

    @Test
    public void exitAndCancelAnswerTheMenuAndBackIsIgnored() throws Exception {
        MoreApplicationsDilaogue dialog = openOffline();
        dialog.onBackPressed();
        // Back is expected to do nothing, so the activity is not finishing.
        assertFalse(dialog.isFinishing());
        dialog.cancelButton.performClick();
        assertEquals(556, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());

        // A new dialog is needed because the first one is already finishing after Cancel.
        MoreApplicationsDilaogue again = openOffline();
        again.exitButton.performClick();
        assertEquals(555, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }
}
