/*
 * Starts the chest animation when the chest image is tapped. It creates a Handler on the main
 * thread and posts a fresh ChestSpinRunnable after 200 ms, which reaches the reward index and
 * image view through this listener.
 */
package scratch.karke.jeeto;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

class ChestTapListener implements View.OnClickListener {
    final ImageView chestImage;
    final LootChestDialogListener listener;
    final int index;

    ChestTapListener(LootChestDialogListener listener, int index, ImageView chestImage) {
        this.listener = listener;
        this.index = index;
        this.chestImage = chestImage;
    }

    public void onClick(View view) {
        Log.e("imageclick", "done");
        Handler handler = new Handler();
        handler.postDelayed(new ChestSpinRunnable(this, handler), 200);
    }
}
