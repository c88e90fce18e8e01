/*
 * Checks the withdraw form: each case credits 50000 coins, fills a phone number and a coin amount
 * and presses withdraw. An empty amount is flagged on the field; amounts above the balance or
 * under 40000 are refused with a dialog and leave the ledger unchanged; a valid amount is written
 * as a negative Transfer Money row and opens the history, after which the same request fails on
 * the reduced balance.
 */
package scratch.karke.jeeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static scratch.karke.jeeto.MainActivityTest.app;
import static scratch.karke.jeeto.MainActivityTest.latestMessage;

import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    static Withdraw withdraw(String coins) {
        // Each test starts with an empty ledger, so this credit makes the balance exactly 50000.
        new TransactionDatabase(app()).insertTransaction("Chest", 50000);
        Withdraw withdraw = Robolectric.buildActivity(Withdraw.class).setup().get();
        ((EditText) withdraw.findViewById(R.id.number)).setText("9876543210");
        ((EditText) withdraw.findViewById(R.id.coin)).setText(coins);
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        // The activity is returned after the click so each case can inspect the field error, the
        // latest dialog or the started intent.
        return withdraw;
    }

    @Test
    public void emptyFieldIsFlagged() {
        Withdraw withdraw = withdraw("");
        // An empty amount is reported on the field itself, and nothing is started.
        assertEquals("Please Enter Coin Amount", ((EditText) withdraw.findViewById(R.id.coin)).getError().toString());
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }

    @Test
    public void sumAboveTheBalanceIsRefused() {
        withdraw("60000");
        assertEquals("Your balance is less than the value entered", latestMessage());
        // 60000 exceeds 50000, and the unchanged total shows no row was written.
        assertEquals("50000", new TransactionDatabase(app()).getTotalAmount());
    }

    @Test
    public void sumUnderTheMinimumIsRefused() {
        withdraw("30000");
        // 30000 is within the balance but under the 40000 minimum, so it is refused and nothing is
        // debited.
        assertEquals("Minimum Transfer Coin Limit Is 40000", latestMessage());
        assertEquals("50000", new TransactionDatabase(app()).getTotalAmount());
    }

    @Test
    public void validSumIsDebitedAndOpensTheHistory() {
        Withdraw withdraw = withdraw("40000");
        // 50000 - 40000 = 10000, because the debit row sums in as -40000.
        assertEquals("10000", new TransactionDatabase(app()).getTotalAmount());
        Cursor rows = new TransactionDatabase(app()).queryAll();
        rows.moveToLast();
        assertEquals("Transfer Money", rows.getString(1));
        // Debits are stored negative, so SUM over the ledger gives the balance directly.
        assertEquals(-40000, rows.getInt(2));
        assertEquals(Transactions.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());

        withdraw.findViewById(R.id.btnWithdraw).performClick();
        // Now 40000 exceeds the 10000 balance; the balance message is the one expected here.
        assertEquals("Your balance is less than the value entered", latestMessage());
        assertEquals("10000", new TransactionDatabase(app()).getTotalAmount());
    }
}
