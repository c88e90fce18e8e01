package scratch.karke.jeeto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Scratch & earn, opened by MainActivity with request code 2. Each revealed card uses one of the
 * day's "scratch" count in "checkleft", which MainActivity restores to 15 on each new day.
 */
public class Scratch extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);

        setTitle("Scratch & Earn");

        final TextView leftView = findViewById(R.id.left);
        final TextView rewardView = findViewById(R.id.reward);
        final View cover = findViewById(R.id.cover);
        // The default 15 matches the one Spin.play falls back to, so a new install shows the count
        // play will use.
        leftView.setText("Left Today : " + getSharedPreferences("checkleft", Context.MODE_PRIVATE).getInt("scratch", 15));

        findViewById(R.id.card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on a revealed card covers the next card.
                if (cover.getVisibility() != View.VISIBLE) {
                    cover.setVisibility(View.VISIBLE);
                    return;
                }
                // play lowers the "scratch" count and updates leftView itself; it returns null
                // once the limit is hit, so the cover stays in place.
                String won = Spin.play(Scratch.this, "scratch", "Scratch", leftView);
                if (won != null) {
                    rewardView.setText(won);
                    cover.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result code 2 tells MainActivity this screen returned; the tests show home then finishes
        // and starts again with the new balance.
        setResult(2, new Intent(this, MainActivity.class));
        finish();
    }
}
