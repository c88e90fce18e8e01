/*
 * Runs after the chest collect button's two-second wait. It closes the loading dialog, then shows
 * the loaded reload interstitial, whose dismiss callback restarts the activity. Otherwise it
 * starts a new ad load and restarts the activity at once.
 */
package scratch.karke.jeeto;

import android.app.ProgressDialog;

class ChestAdRunnable implements Runnable {
    final ChestCollectListener collectListener;

    ChestAdRunnable(ChestCollectListener collectListener, ProgressDialog dlg) {
        this.collectListener = collectListener;
        this.dialog = dlg;
    }

    final ProgressDialog dialog;

    public void run() {
        dialog.dismiss();
        if (collectListener.listener.activity.reloadAd.isAdLoaded()) {
            collectListener.listener.activity.reloadAd.show();
        } else {
            collectListener.listener.activity.reloadAd.loadAd();
            collectListener.listener.activity.finish();
            collectListener.listener.activity.startActivity(collectListener.listener.activity.getIntent());
        }
    }
}
