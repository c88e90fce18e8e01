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

        TextView rupees = findViewById(R.id.rupee);

        final TextView coins = findViewById(R.id.coin);

        TransactionDatabase transactionDatabase = new TransactionDatabase(this);

        try {
            balance = transactionDatabase.getTotalAmount();
            coinBalance = Double.valueOf(balance);
            if (balance != null) {
                coins.setText(balance);
            }
            // 40000 coins are worth 10 rupees
            Double rupeess = (coinBalance * 10) / 40000;
            coins.setText("" + balance);
            rupees.setText(""+ rupeess);
            Log.e("incom", "onCreate: " + balance);
        } catch (Exception E) {

        }


        Cursor cursor = transactionDatabase.queryAll();

        cursor.moveToFirst();


        for (int i = 0; i < cursor.getCount(); i++) {

            String c = cursor.getString(0);
            String a = cursor.getString(1);
            String d = cursor.getString(2);
            String t = cursor.getString(3);
            String I = cursor.getString(4);

            TransactionRecord record = new TransactionRecord();

            record.setCategory(c);
            record.setAmount(a);
            record.setDate(d);
            record.setTime(t);
            record.setId(I);

            transactions.add(record);
            cursor.moveToNext();
        }
        cursor.close();
        transactionDatabase.close();


        ListView list = findViewById(R.id.list);

        TransactionAdapter transactionAdapter = new TransactionAdapter();

        list.setAdapter(transactionAdapter);
    }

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
            View v = getLayoutInflater().inflate(R.layout.transaction_adapter, null);

            TextView category = v.findViewById(R.id.cat);

            TextView idd = v.findViewById(R.id.ifgbfdgd);

            TextView amt = v.findViewById(R.id.amount);

            TextView date = v.findViewById(R.id.date);

            TextView time = v.findViewById(R.id.time);


            int dddd = Integer.parseInt(transactions.get(pos).getCategory());


            category.setText(transactions.get(pos).getAmount());
            idd.setText(""+ dddd);

            amt.setText(transactions.get(pos).getDate());

            date.setText(transactions.get(pos).getTime());

            time.setText(transactions.get(pos).getId());


            return v;

        }
    }

}
