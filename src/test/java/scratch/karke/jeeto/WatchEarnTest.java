/*
 * Exercises the watch-and-earn screen from home. Tapping a card shows a progress dialog that
 * closes after posted delays and credits one Watch row, and tapping that card again credits
 * nothing more. With spins and scratches used up, home shows the loot button only once all eight
 * cards have been watched, and a stored zero count shows the limit alert as soon as the screen
 * opens.
 */
package scratch.karke.jeeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static scratch.karke.jeeto.MainActivityTest.app;
import static scratch.karke.jeeto.MainActivityTest.home;
import static scratch.karke.jeeto.MainActivityTest.idle;
import static scratch.karke.jeeto.MainActivityTest.latestMessage;
import static scratch.karke.jeeto.MainActivityTest.open;
import static scratch.karke.jeeto.MainActivityTest.returnHome;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WatchEarnTest {

    @Test
    public void watchingACardClosesTheDialogAndCreditsOnce() {
        MainActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnWatchEarn).getVisibility());
        home.findViewById(R.id.btnWatchEarn).performClick();
        WatchEarn watch = open(WatchEarn.class, shadowOf(home).getNextStartedActivity());

        watch.findViewById(R.id.watch1).performClick();
        // progressDialog is read directly from the activity because the test shares its package;
        // it must be showing before any time passes.
        assertTrue(watch.progressDialog.isShowing());
        // Twenty 100 ms steps let the delayed work close the dialog and write the credit.
        idle(2000);
        assertFalse(watch.progressDialog.isShowing());
        watch.findViewById(R.id.watch1).performClick();
        idle(2000);

        Cursor rows = new TransactionDatabase(app()).queryAll();
        // Exactly one row proves the second tap on the same card credited nothing.
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("Watch", rows.getString(1));
    }

    @Test
    public void lootShowsOnlyOnceAllEightAreWatched() {
        // Eight watches left keeps the loot hidden until each card is watched.
        MainActivityTest.spinsAndScratchesUsed(8);
        MainActivity home = home();
        home.findViewById(R.id.btnWatchEarn).performClick();
        // Leaving without watching leaves the count at 8, so the restarted home must still hide
        // the loot.
        home = returnHome(home, open(WatchEarn.class, shadowOf(home).getNextStartedActivity()));
        assertEquals(View.GONE, home.findViewById(R.id.btnLoot).getVisibility());

        home.findViewById(R.id.btnWatchEarn).performClick();
        WatchEarn watch = open(WatchEarn.class, shadowOf(home).getNextStartedActivity());
        for (int id : new int[] {R.id.watch1, R.id.watch2, R.id.watch3, R.id.watch4, R.id.watch5, R.id.watch6, R.id.watch7, R.id.watch8}) {
            watch.findViewById(id).performClick();
            // The clock is moved on after each tap so that card's dialog closes and its credit
            // lands before the next card is tapped.
            idle(2000);
        }
        home = returnHome(home, watch);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnLoot).getVisibility());
    }

    @Test
    public void noWatchesLeftShowsTheLimit() {
        // The screen's own count is seeded as 0, stamped with today's date so opening it is not
        // treated as a new day.
        app().getSharedPreferences("mypref5", Context.MODE_PRIVATE).edit()
                .putString("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date())).putInt("left", 0).commit();
        // setup alone, with no tap, must already show the limit alert.
        Robolectric.buildActivity(WatchEarn.class).setup();
        assertEquals("Today Your Watch Limit Is Over , Better Luck Tomorrow.", latestMessage());
    }
}
