/*
 * Drives MainActivity under Robolectric and checks what the home screen shows and where its
 * buttons lead, seeding state first through the same preferences files and ledger database the
 * activities read. Its static helpers are shared by the other screen tests, which chain them:
 * build a set-up home, click a button, open the activity from the intent home fired, then replay
 * Back and the result round trip to get the home copy that restarts. Paused frames and posted
 * delays run only when idle moves the main looper's clock on, so tests that involve ads,
 * animations or dialogs that close later call it before asserting.
 */
package scratch.karke.jeeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every seed and check goes through this application context, so preferences and
     * transactions.db written here are the ones the activities open; the tests rely on Robolectric
     * starting each test with a fresh application and empty storage.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the standard message view of whichever dialog was shown last; if no dialog has been
     * shown, getLatestDialog returns null and this throws NullPointerException.
     */
    static String latestMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs posted work for the given time, in 100 ms steps as frames would come. */
    static void idle(long millis) {
        // The do-while always takes at least one step: idle(0) runs one 100 ms step, idle(150)
        // runs two, and idle(2000) runs twenty, with millis counting 1900, 1800 … 0 before the
        // loop stops.
        do {
            // Moving the clock in 100 ms slices, not one long jump, lets work that reposts itself
            // after a delay, such as animation frames, run at each point it would have come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while ((millis -= 100) > 0);
    }

    static MainActivity home() {
        // setup takes the activity through create, start, resume and visible, so the work done in
        // home's onCreate, such as dialogs and the coin text, is in place when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts an activity from the intent that another one started, as the system would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A wrong navigation target fails here with both class names shown, instead of building
        // the expected screen from an intent that named another one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Presses Back on a screen opened for a result, hands the result home and opens the home screen it restarts. */
    static MainActivity returnHome(MainActivity home, Activity screen) {
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver results by itself, so the code and intent the screen set in
        // onBackPressed are handed to home by hand; the request intent names the screen's class so
        // it can be paired with the request home made when it opened that screen.
        shadowOf(home).receiveResult(new Intent(home, screen.getClass()), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Home answers a result by finishing and starting a fresh copy of itself; the copy opened
        // from that intent is returned, and its coin text reflects the ledger after the screen's
        // credits.
        assertTrue(home.isFinishing());
        return open(MainActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeShowsBalanceAndRupees() {
        new TransactionDatabase(app()).insertTransaction("Spin", 4000);
        MainActivity home = home();
        // Pins the conversion home shows: a ledger holding 4000 coins must read as 1.0 rupees.
        assertEquals("4000", text(home, R.id.coin));
        assertEquals("1.0", text(home, R.id.rupee));
    }

    @Test
    public void homeShowsZeroWithoutTransactions() {
        MainActivity home = home();
        // With no rows, SUM yields null and getTotalAmount returns null; home must show "0.00" for
        // both values instead of that null.
        assertEquals("0.00", text(home, R.id.coin));
        assertEquals("0.00", text(home, R.id.rupee));
    }

    @Test
    public void privacyPolicyShowsUntilAccepted() {
        home();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        // Closing only hides the dialog without recording anything, so the next home shows a new
        // one.
        policy.findViewById(R.id.close_btn).performClick();
        assertFalse(policy.isShowing());

        home();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != policy && again.isShowing());
        again.findViewById(R.id.accept_btn).performClick();

        home();
        // After acceptance no dialog is created at all, so the latest one is still the accepted
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    /** Today's spins and scratches are used up, with the given watches left. */
    static void spinsAndScratchesUsed(int watchLeft) {
        // Today's date is stored in the same dd-MM-yyyy form the ledger uses, so opening home does
        // not count as a new day and the counts below are kept instead of being reset.
        app().getSharedPreferences("mypref3", Context.MODE_PRIVATE).edit()
                .putString("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date())).commit();
        // Spins and scratches at 0 with one loot left, plus the given watch count, decide whether
        // the loot button shows: with watchLeft 0 it is visible here, while WatchEarnTest passes 8
        // and expects it hidden until all eight are watched.
        app().getSharedPreferences("checkleft", Context.MODE_PRIVATE).edit()
                .putInt("spin", 0).putInt("scratch", 0).putInt("watch", watchLeft).putInt("loot", 1).commit();
        // The loot button pulses without end; frames then run only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void lootChestOpensAndCollects() {
        spinsAndScratchesUsed(0);
        MainActivity home = home();
        View lootButton = home.findViewById(R.id.btnLoot);
        assertEquals(View.VISIBLE, lootButton.getVisibility());

        lootButton.performClick();
        Dialog chest = ShadowDialog.getLatestDialog();
        ImageView chestImage = chest.findViewById(R.id.ivChestAnim);
        chestImage.performClick();
        // The chest animates only while the clock moves on, because frames are paused; twenty 100
        // ms steps must bring it to the a5 drawable.
        idle(2000);
        assertEquals(R.drawable.a5, shadowOf(chestImage.getDrawable()).getCreatedFromResId());
        String won = ((TextView) chest.findViewById(R.id.tvChestInstructio)).getText().toString();
        assertTrue(won, won.matches("You won \\d+ Coins\\."));
        // Opening the chest already spends the day's loot, before Collect is pressed.
        assertEquals(0, app().getSharedPreferences("checkleft", Context.MODE_PRIVATE).getInt("loot", 1));

        chest.findViewById(R.id.btnChestCollect).performClick();
        idle(2000);
        MainActivity restarted = open(MainActivity.class, shadowOf(home).getNextStartedActivity());
        // Spins and scratches made no rows, so the chest credit is the whole balance: a win of 40
        // coins must show as "40" on the restarted home.
        assertEquals(won, "You won " + text(restarted, R.id.coin) + " Coins.");
        assertEquals(View.GONE, restarted.findViewById(R.id.btnLoot).getVisibility());
        Cursor rows = new TransactionDatabase(app()).queryAll();
        rows.moveToFirst();
        // Column 1 is the category in queryAll's column order, and the only row must be the chest
        // credit.
        assertEquals("Chest", rows.getString(1));
    }

    @Test
    public void collectingWithoutOpeningUsesUpTheChest() {
        spinsAndScratchesUsed(0);
        home().findViewById(R.id.btnLoot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChestCollect).performClick();
        // The loot is spent even when the chest is never opened, so collecting straight away
        // cannot keep the chest for later.
        assertEquals(0, app().getSharedPreferences("checkleft", Context.MODE_PRIVATE).getInt("loot", 1));
    }

    @Test
    public void rateOpensTheStore() {
        MainActivity home = home();
        home.findViewById(R.id.btnRating).performClick();
        // Rating must open the store's market: link for this package.
        assertEquals("market://details?id=scratch.karke.jeeto", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity home = home();
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure To Exit Or Not ?", latestMessage());
        assertFalse(home.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) still runs one 100 ms step, letting the work the positive button posts run
        // before the home intent is checked.
        idle(0);
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutNetworkButtonsShowTheAlert() {
        // A null active network is what makes the connectivity check fail; withdraw then shows the
        // alert and starts nothing.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity home = home();
        home.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("Please check your internet connectivity.", latestMessage());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bannerIsShown() {
        com.google.android.gms.ads.AdView banner = new com.google.android.gms.ads.AdView(app());
        // The banner starts GONE, so the check proves loadBannerAd is what makes it visible.
        banner.setVisibility(View.GONE);
        AdsApplication.loadBannerAd(app(), banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
