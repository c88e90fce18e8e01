/*
 * Seeds the ledger with one credit and one debit and checks that the history screen shows their
 * sum and lists both rows, with each row's id, category, amount and date shown as text.
 */
package scratch.karke.jeeto;

import static org.junit.Assert.assertEquals;
import static scratch.karke.jeeto.MainActivityTest.app;
import static scratch.karke.jeeto.MainActivityTest.text;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    @Test
    public void historyListsTheTransactions() {
        TransactionDatabase db = new TransactionDatabase(app());
        db.insertTransaction("Spin", 30);
        // The debit is stored as a negative amount, so it lowers the summed balance.
        db.insertTransaction("Transfer Money", -10);
        Activity history = Robolectric.buildActivity(Transactions.class).setup().get();
        // 30 + (-10) = 20, the SUM the history screen must show.
        assertEquals("20", text(history, R.id.coin));

        ListView list = history.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 must be the debit, the second row inserted, whose AUTOINCREMENT id is 2.
        View row = list.getAdapter().getView(1, null, list);
        // The view ifgbfdgd must hold the row id.
        assertEquals("2", ((TextView) row.findViewById(R.id.ifgbfdgd)).getText().toString());
        assertEquals("Transfer Money", ((TextView) row.findViewById(R.id.cat)).getText().toString());
        assertEquals("-10", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        // dd-MM-yyyy is always ten characters: two day digits, a dash, two month digits, a dash,
        // four year digits.
        assertEquals(10, ((TextView) row.findViewById(R.id.date)).getText().length());
    }
}
