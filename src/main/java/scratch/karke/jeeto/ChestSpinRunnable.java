/*
 * Animates the chest opening by re-posting itself every 200 ms on the same Handler. Each run shows
 * one of the activity's five chest frames, and a final run announces the reward and closes out the
 * chest.
 */
package scratch.karke.jeeto;

import android.os.Handler;
import android.util.Log;

class ChestSpinRunnable implements Runnable {
    int frame = 0;
    final ChestTapListener tapListener;
    final Handler handler;

    ChestSpinRunnable(ChestTapListener tapListener, Handler handler) {
        this.tapListener = tapListener;
        this.handler = handler;
    }

    public void run() {
        // After the five chest frames, reveal the reward and mark the loot as used
        if (this.frame == 5) {
            this.tapListener.listener.activity.chestInstructionView.setText("You won " + this.tapListener.listener.activity.coinValues[this.tapListener.index] + " Coins.");
            this.tapListener.chestImage.setEnabled(false);
            this.tapListener.listener.editor.putInt("loot",0);
            this.tapListener.listener.editor.commit();
            return;
        }
        Log.e("check image", String.valueOf(this.frame));
        this.tapListener.chestImage.setImageResource(this.tapListener.listener.activity.chestImages[this.frame]);
        this.frame++;
        this.handler.postDelayed(this, 200);
    }
}
