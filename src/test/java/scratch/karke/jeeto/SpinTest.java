/*
 * Checks the spin screen: one spin credits a single reward, lowers the stored daily count and
 * shows the new count; at 0 nothing is credited and the limit alert appears; and after a round
 * trip through home, the restarted home's balance equals the reward. The checkleft helper here is
 * also used by ScratchTest.
 */
package scratch.karke.jeeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static scratch.karke.jeeto.MainActivityTest.app;
import static scratch.karke.jeeto.MainActivityTest.home;
import static scratch.karke.jeeto.MainActivityTest.latestMessage;
import static scratch.karke.jeeto.MainActivityTest.open;
import static scratch.karke.jeeto.MainActivityTest.returnHome;
import static scratch.karke.jeeto.MainActivityTest.text;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinTest {

    static SharedPreferences checkleft() {
        // The same preferences file Spin.play reads and writes the counts in, so tests can seed or
        // check them directly.
        return app().getSharedPreferences("checkleft", Context.MODE_PRIVATE);
    }

    @Test
    public void spinCreditsItsRewardAndLowersTheCount() {
        Spin spin = Robolectric.buildActivity(Spin.class).setup().get();
        spin.findViewById(R.id.btnSpin).performClick();
        // The ledger starts empty, so the total is the one reward: a 50-coin win must read "You
        // won 50 Coins.".
        assertEquals("You won " + new TransactionDatabase(app()).getTotalAmount() + " Coins.", text(spin, R.id.result));
        // The default 15 minus the one spin is both stored and shown.
        assertEquals(14, checkleft().getInt("spin", 15));
        assertEquals("Left Today : 14", text(spin, R.id.left));
    }

    @Test
    public void noSpinsLeftCreditsNothingAndShowsTheLimit() {
        // Committing 0 before the screen is built makes the first spin take the limit path.
        checkleft().edit().putInt("spin", 0).commit();
        Spin spin = Robolectric.buildActivity(Spin.class).setup().get();
        spin.findViewById(R.id.btnSpin).performClick();
        // Nothing was inserted, so SUM over no rows leaves the total null.
        assertNull(new TransactionDatabase(app()).getTotalAmount());
        assertEquals("Today Your Spin Limit Is Over , Better Luck Tomorrow.", latestMessage());
    }

    @Test
    public void homeOpensSpinAndShowsTheNewBalanceOnReturn() {
        MainActivity home = home();
        // Fresh preferences give 15 spins, so the spin on the opened screen credits a reward the
        // restarted home must show as its whole balance.
        home.findViewById(R.id.btnSpin).performClick();
        Spin spin = open(Spin.class, shadowOf(home).getNextStartedActivity());
        spin.findViewById(R.id.btnSpin).performClick();
        MainActivity restarted = returnHome(home, spin);
        assertEquals(text(spin, R.id.result), "You won " + text(restarted, R.id.coin) + " Coins.");
    }
}
