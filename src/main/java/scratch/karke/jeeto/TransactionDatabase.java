package scratch.karke.jeeto;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The coin ledger: one row per credit or debit (debits are negative), so the balance is the sum
 * of all amounts.
 */
public class TransactionDatabase extends SQLiteOpenHelper {

    public TransactionDatabase(Context context) {
        // Every helper made with this name opens the same transactions.db, so all screens share
        // one ledger.
        super(context, "transactions.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // amount holds credits as positive and debits as negative numbers; date and time are kept
        // as formatted text.
        db.execSQL("CREATE TABLE transactions (id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, amount INTEGER, date TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertTransaction(String category, int amount) {
        Date now = new Date();
        getWritableDatabase().execSQL("INSERT INTO transactions (category, amount, date, time) VALUES (?, ?, ?, ?)",
                new Object[] {category, amount, new SimpleDateFormat("dd-MM-yyyy").format(now), new SimpleDateFormat("hh:mm a").format(now)});
    }

    /** The balance, or null when there are no rows. */
    public String getTotalAmount() {
        // SUM over no rows still gives one row holding NULL, so moveToFirst succeeds and getString
        // returns null.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT SUM(amount) FROM transactions", null);
        try {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    /** All rows, with the columns id, category, amount, date, time. */
    public Cursor queryAll() {
        // The caller owns the returned cursor and has to close it.
        return getReadableDatabase().rawQuery("SELECT id, category, amount, date, time FROM transactions", null);
    }
}
