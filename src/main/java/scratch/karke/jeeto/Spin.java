package scratch.karke.jeeto;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * Spin & earn, opened by MainActivity with request code 1. Each spin uses one of the day's "spin"
 * count in "checkleft", which MainActivity restores to 15 on each new day.
 */
public class Spin extends AppCompatActivity {

    /**
     * A turn picks one of these with equal chance, so it pays 10 to 50 coins.
     */
    static final int[] rewards = {10, 20, 30, 40, 50};

    /**
     * One turn of a daily-limited game. While the count under key is above 0, credits a random
     * reward as category, lowers the count and returns "You won N Coins."; at 0 it credits nothing,
     * shows the limit alert and returns null.
     */
    static String play(final AppCompatActivity activity, String key, String category, TextView leftView) {
        SharedPreferences left = activity.getSharedPreferences("checkleft", Context.MODE_PRIVATE);
        // The 15 fallback must match what MainActivity restores each day and what both screens
        // show in onCreate.
        int count = left.getInt(key, 15);
        // Counts only ever come down by one here, so they stop at exactly 0.
        if (count == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Alert");
            // Not cancelable, so the alert is left only through OK, which opens MainActivity.
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
            });
            builder.setMessage("Today Your " + category + " Limit Is Over , Better Luck Tomorrow.");
            builder.show();
            return null;
        }
        // A new Random per turn is enough for one pick; nothing needs a repeatable sequence.
        int coins = rewards[new Random().nextInt(rewards.length)];
        new TransactionDatabase(activity).insertTransaction(category, coins);
        // commit() writes synchronously, so the next read of the count, here or in a new onCreate,
        // sees the lowered value.
        left.edit().putInt(key, count - 1).commit();
        leftView.setText("Left Today : " + (count - 1));
        // Callers show this text as it is; the tests rebuild the coin amount from it.
        return "You won " + coins + " Coins.";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);

        setTitle("Spin & Earn");

        final TextView leftView = findViewById(R.id.left);
        final TextView resultView = findViewById(R.id.result);
        leftView.setText("Left Today : " + getSharedPreferences("checkleft", Context.MODE_PRIVATE).getInt("spin", 15));

        findViewById(R.id.btnSpin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String won = play(Spin.this, "spin", "Spin", leftView);
                if (won != null) {
                    resultView.setText(won);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result code 1 lets MainActivity tell this screen from Scratch, which returns 2.
        setResult(1, new Intent(this, MainActivity.class));
        finish();
    }
}
