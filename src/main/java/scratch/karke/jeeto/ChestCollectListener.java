package scratch.karke.jeeto;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

/**
 * Credits the reward to the database on tap, even if the chest has not been opened, saves loot as 0
 * so the chest is used up for today, then waits 2 s for the reload ad.
 */
class ChestCollectListener implements View.OnClickListener {
    final LootChestDialogListener listener;
    final int index;

    ChestCollectListener(LootChestDialogListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    public void onClick(View view) {
        TransactionDatabase transaction = new TransactionDatabase(listener.activity);
        String value = listener.activity.coinValues[index];
        // Each tap on collect inserts another transaction.
        transaction.insertTransaction("Chest", Integer.parseInt(value));
        listener.editor.putInt("loot", 0).commit();
        final ProgressDialog dlg = new ProgressDialog(listener.activity);
        dlg.setCancelable(false);
        dlg.setMessage("Ad Is Loading Please Wait..");
        dlg.show();
        new Handler().postDelayed(new ChestAdRunnable(this, dlg), 2000L);
    }
}
