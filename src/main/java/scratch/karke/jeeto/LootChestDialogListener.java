/*
 * Opens the loot chest dialog when the loot button is clicked. It picks one reward index and
 * builds a borderless, non-cancelable dialog. It points the activity's chestInstructionView at the
 * dialog's text so the animation can write the result there. The same index goes to both the chest
 * tap listener and the collect listener, so the amount shown and the amount credited come from the
 * same coinValues entry.
 */
package scratch.karke.jeeto;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

class LootChestDialogListener implements View.OnClickListener {
    final MainActivity activity;
    final SharedPreferences.Editor editor;

    LootChestDialogListener(MainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        Random random = new Random();
        // nextInt(9) yields 0 to 8, matching the nine entries of coinValues.
        final int randomNumber = random.nextInt(9);
        final Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loot);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        final Button chestCollect = dialog.findViewById(R.id.btnChestCollect);
        this.activity.chestInstructionView = dialog.findViewById(R.id.tvChestInstructio);
        final ImageView chestImage = dialog.findViewById(R.id.ivChestAnim);
        this.activity.chestInstructionView.setText("Click on chest for open it.");
        chestImage.setOnClickListener(new ChestTapListener(this, randomNumber, chestImage));
        chestCollect.setOnClickListener(new ChestCollectListener(this, randomNumber));
        dialog.show();
    }
}
