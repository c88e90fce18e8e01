/*
 * Shows one share button whose tap wraps a plain-text ACTION_SEND carrying the app's store link in
 * a system chooser, so the user picks which app sends it.
 */
package scratch.karke.jeeto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Opened by MainActivity once the share ad is closed; sends the app's store link. */
public class Share extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        setTitle("Share App");

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // The package name is read from the running app at click time, so the link follows
                // whatever application id the build uses; ShareTest checks the resulting text.
                send.putExtra(Intent.EXTRA_TEXT, "Spin, scratch and earn coins: http://play.google.com/store/apps/details?id=" + getPackageName());
                // createChooser makes the system ask for a target each time instead of reusing a
                // default share app.
                startActivity(Intent.createChooser(send, "Share via"));
            }
        });
    }
}
