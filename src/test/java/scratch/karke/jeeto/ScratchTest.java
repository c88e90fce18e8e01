/*
 * Checks the scratch card screen: a tap on a covered card credits one reward, lowers the day's
 * scratch count and uncovers the card, while the next tap only covers it again without touching
 * the ledger. With the count at 0 the tap credits nothing, keeps the card covered and shows the
 * limit alert. A round trip through home checks that the restarted home's balance equals the
 * revealed reward.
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
import static scratch.karke.jeeto.SpinTest.checkleft;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {

    @Test
    public void scratchRevealsAndCreditsItsRewardThenCoversTheNextCard() {
        // The ledger starts empty, so after one scratch its total is exactly the reward: a 30-coin
        // win makes the total "30" and the reward text "You won 30 Coins.".
        Scratch scratch = Robolectric.buildActivity(Scratch.class).setup().get();
        View cover = scratch.findViewById(R.id.cover);
        scratch.findViewById(R.id.card).performClick();
        String total = new TransactionDatabase(app()).getTotalAmount();
        assertEquals("You won " + total + " Coins.", text(scratch, R.id.reward));
        assertEquals(View.GONE, cover.getVisibility());
        // Nothing was stored before, so the count falls from the default 15 to 14.
        assertEquals(14, checkleft().getInt("scratch", 15));

        // The card is now uncovered, so this tap only covers it again without playing; the total
        // must stay as it was.
        scratch.findViewById(R.id.card).performClick();
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(total, new TransactionDatabase(app()).getTotalAmount());
    }

    @Test
    public void noScratchesLeftCreditsNothingAndShowsTheLimit() {
        // The zero is committed before the activity is built, so its first tap takes the limit
        // path.
        checkleft().edit().putInt("scratch", 0).commit();
        Scratch scratch = Robolectric.buildActivity(Scratch.class).setup().get();
        scratch.findViewById(R.id.card).performClick();
        // No row was written, so SUM over the empty table leaves the total null.
        assertNull(new TransactionDatabase(app()).getTotalAmount());
        // play returned null, so the cover is never hidden.
        assertEquals(View.VISIBLE, scratch.findViewById(R.id.cover).getVisibility());
        assertEquals("Today Your Scratch Limit Is Over , Better Luck Tomorrow.", latestMessage());
    }

    @Test
    public void homeOpensScratchAndShowsTheNewBalanceOnReturn() {
        MainActivity home = home();
        // Fresh preferences give 15 scratches, so the tap on the opened screen credits a reward
        // that the restarted home must show as its balance.
        home.findViewById(R.id.btnScratch).performClick();
        Scratch scratch = open(Scratch.class, shadowOf(home).getNextStartedActivity());
        scratch.findViewById(R.id.card).performClick();
        MainActivity restarted = returnHome(home, scratch);
        assertEquals(text(scratch, R.id.reward), "You won " + text(restarted, R.id.coin) + " Coins.");
    }
}
