/*
 * Shows the coin balance, its rupee value and the full transaction history. onCreate attaches an
 * Audience Network banner, reads the total from TransactionDatabase, copies every cursor row into
 * the transactions list, and then closes the cursor and the database. The inner adapter reads that
 * list by position to fill one row per record, so the list must be filled before the adapter is
 * attached.
 */
package scratch.karke.jeeto;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Transactions extends AppCompatActivity {

    /**
     * The adapter's only data source. It is filled once in onCreate and never changed afterwards.
     */
    List<TransactionRecord> transactions = new ArrayList<>();
    private String balance;
    private Double coinBalance;
    private AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);

        bannerAd= new AdView(this, AdsApplication.bannerAdId, AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerAdContainer = findViewById(R.id.banner_container);
        bannerAdContainer.addView(bannerAd);

        // Request an ad
        bannerAd.loadAd();

        setTitle("Transaction History");

        TextView rupeesView = findViewById(R.id.rupee);

        final TextView coinsView = findViewById(R.id.coin);

        TransactionDatabase transactionDatabase = new TransactionDatabase(this);

        // Double.valueOf throws on null or non-numeric text. The empty catch then leaves both
        // balance views showing their layout defaults.
        try {
            balance = transactionDatabase.getTotalAmount();
            coinBalance = Double.valueOf(balance);
            if (balance != null) {
                coinsView.setText(balance);
            }
            // 40000 coins are worth 10 rupees
            Double rupees = (coinBalance * 10) / 40000;
            coinsView.setText("" + balance);
            rupeesView.setText(""+ rupees);
            Log.e("incom", "onCreate: " + balance);
        } catch (Exception E) {

        }


        // Columns are read by index 0 to 4 as id, category, amount, date and time, so the loop
        // depends on the column order of this query.
        Cursor cursor = transactionDatabase.queryAll();

        cursor.moveToFirst();


        // The loop runs getCount times and advances the cursor once per pass. An empty cursor
        // gives zero passes and an empty list.
        for (int i = 0; i < cursor.getCount(); i++) {

            String id = cursor.getString(0);
            String category = cursor.getString(1);
            String amount = cursor.getString(2);
            String date = cursor.getString(3);
            String time = cursor.getString(4);

            TransactionRecord record = new TransactionRecord();

            record.setId(id);
            record.setCategory(category);
            record.setAmount(amount);
            record.setDate(date);
            record.setTime(time);

            transactions.add(record);
            cursor.moveToNext();
        }
        // Closing here is possible because each record holds copied Strings rather than cursor
        // positions.
        cursor.close();
        transactionDatabase.close();


        ListView list = findViewById(R.id.list);

        TransactionAdapter transactionAdapter = new TransactionAdapter();

        list.setAdapter(transactionAdapter);
    }

    /**
     * Maps list positions to rows. getItem and getItemId return fixed values, so only getCount and
     * getView carry data.
     */
    class TransactionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return transactions.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view passed in is not used.
            View v = getLayoutInflater().inflate(R.layout.transaction_adapter, null);

            TextView category = v.findViewById(R.id.cat);

            TextView idView = v.findViewById(R.id.ifgbfdgd);

            TextView amt = v.findViewById(R.id.amount);

            TextView date = v.findViewById(R.id.date);

            TextView time = v.findViewById(R.id.time);


            // The stored id must be integer text, or NumberFormatException propagates out of
            // getView. Parsing also normalises the display, so "007" shows as "7".
            int id = Integer.parseInt(transactions.get(pos).getId());


            category.setText(transactions.get(pos).getCategory());
            idView.setText(""+ id);

            amt.setText(transactions.get(pos).getAmount());

            date.setText(transactions.get(pos).getDate());

            time.setText(transactions.get(pos).getTime());


            return v;

        }
    }

}
