/*
 * Main screen of the coin reward app. It shows the coin balance from the transaction database with
 * a rupee equivalent, and keeps per-day limits for spin, scratch, watch and loot in shared
 * preferences. It opens the game, history, withdraw and share screens when a network is present.
 * Game screens are started for a result, and the activity restarts itself when one returns data so
 * the balance and limits are reloaded. The loot button appears once the daily counts are spent and
 * opens the chest dialog. Two interstitials are loaded up front: one gates the share screen and
 * one follows a chest collect.
 */
package scratch.karke.jeeto;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    Button spinButton, scratchButton, watchEarnButton, lootButton, shareButton, ratingButton, withdrawButton,historyButton;
    TextView coinView,rupeeView;
    /**
     * Nine reward amounts for the loot chest; an index is picked with nextInt(9) and the chosen
     * string is parsed with Integer.parseInt when credited, so each entry must stay a plain
     * integer.
     */
    String[] coinValues = new String[] {"100", "110", "90","95","98","120","115","105","108"};
    /**
     * In this activity this preferences file holds the privacy-policy flag my_accept_time.
     */
    String prefsName = "MyPrefsFile";
    SharedPreferences prefs;
    /**
     * Static flag set to true when the share interstitial is dismissed; nothing in this activity
     * resets it.
     */
    public static boolean adDismissed = false;
    Animation zoomInAnimation, zoomOutAnimation;
    /**
     * Chest animation frames, shown in array order by ChestSpinRunnable, whose stop check is the
     * literal 5, so changing the frame count means changing that check too.
     */
    int[] chestImages = {R.drawable.a1,R.drawable.a2,R.drawable.a3,R.drawable.a4,R.drawable.a5};
    /**
     * Assigned by LootChestDialogListener to the text view of the dialog it just opened, so it
     * always refers to the most recent chest dialog.
     */
    TextView chestInstructionView;
    /**
     * Coin total parsed from the database, used to derive the rupee display.
     */
    Double income;
    /**
     * Package-visible so ChestAdRunnable can show or reload it; its dismiss listener restarts this
     * activity.
     */
    InterstitialAd reloadAd;

    private InterstitialAd shareAd;

    /**
     * Shows the policy string resource in a non-cancelable dialog. Close stores my_accept_time
     * true, so the dialog returns on the next launch. Accept stores false, so onCreate skips it
     * from then on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void showPrivacyPolicy() {
        final View view = getLayoutInflater().inflate(R.layout.privacy_policy, null);
        Button close = view.findViewById(R.id.close_btn);
        Button accept = view.findViewById(R.id.accept_btn);
        WebView webView = view.findViewById(R.id.webView);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(view);
        final AlertDialog dialog = alert.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        // The policy text is wrapped in a justified paragraph and loaded as inline HTML rather
        // than from a URL.
        webView.loadData("<html><body><p align=\"justify\">" + getString(R.string.policy) + "</p></body></html>", "text/html", "utf-8");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean("my_accept_time", true).apply();
                dialog.dismiss();
            }
        });

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean("my_accept_time", false).apply();
                dialog.dismiss();
            }
        });

    }
    /**
     * Returns true exactly when getActiveNetworkInfo returns non-null. The spin, scratch, watch,
     * history and withdraw buttons and the share-ad dismiss callback all rely on it.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        if (netInfo == null) {
            return false;
        }
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if(data != null){
                Log.e("check result","ok");
                finish();
                startActivity(getIntent());
            }
        }else if(requestCode == 2) {
            if(data != null) {
                finish();
                startActivity(getIntent());
            }
        }else if(requestCode == 3){
            if(data != null){
                finish();
                startActivity(getIntent());
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Asks before leaving. OK sends the user to the home screen with a HOME intent and then
        // finishes this activity, while Cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Exit");
        builder.setMessage("Are You Sure To Exit Or Not ?");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                finish();

            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        spinButton = findViewById(R.id.btnSpin);
        scratchButton = findViewById(R.id.btnScratch);
        watchEarnButton = findViewById(R.id.btnWatchEarn);
        lootButton = findViewById(R.id.btnLoot);
        shareButton = findViewById(R.id.btnshare);
        ratingButton = findViewById(R.id.btnRating);
        withdrawButton = findViewById(R.id.btnWithdraw);
        historyButton = findViewById(R.id.btnHistory);
        coinView = findViewById(R.id.coin);
        rupeeView = findViewById(R.id.rupee);

        zoomInAnimation = AnimationUtils.loadAnimation(MainActivity.this,R.anim.zoomin);
        zoomOutAnimation = AnimationUtils.loadAnimation(MainActivity.this,R.anim.zoomout);

        AdView bannerAdView = new AdView(this, AdsApplication.bannerAdId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();

        shareAd = new InterstitialAd(this, AdsApplication.nativeBannerAdId);
        shareAd.loadAd();
        reloadAd = new InterstitialAd(this,AdsApplication.nativeBannerAdId);
        reloadAd.loadAd();

        // Layout placeholder text is replaced with 0.00 before the database value, if any,
        // overwrites it.
        if(coinView.getText().toString().equals("TextView")){
            coinView.setText("0.00");
        }
        if(rupeeView.getText().toString().equals("TextView")){
            rupeeView.setText("0.00");
        }

        // Rupees are coins times 5 divided by 20000, so a total of 4000 coins shows 1.0. Any
        // exception is swallowed, including Double.valueOf throwing on a null or non-numeric
        // total, and the views then keep the 0.00 placeholders.
        try {
            TransactionDatabase transactionDatabase = new TransactionDatabase(MainActivity.this);
            String total = transactionDatabase.getTotalAmount();
            income = Double.valueOf(total);
            if (total != null) {
                coinView.setText(total);
            } else {
                coinView.setText("0.00");
            }
            Log.e("incom", "onCreate: " + total);
            rupeeView.setText(String.valueOf(((income*5)/20000)));
        }catch (Exception ex){

        }

        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The default of true means the policy shows on first launch and after every Close, until
        // Accept stores false.
        if(prefs.getBoolean("my_accept_time", true)) {
            showPrivacyPolicy();
        }

        // checkleft keeps the remaining daily counts for spin, scratch, watch and loot; mypref3
        // keeps the day-month-year date of their last reset.
        final SharedPreferences limits = getSharedPreferences("checkleft",Context.MODE_PRIVATE);
        final SharedPreferences.Editor limitsEditor = limits.edit();
        SharedPreferences datePrefs = this.getSharedPreferences("mypref3", Context.MODE_PRIVATE);
        SharedPreferences.Editor dateEditor = datePrefs.edit();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String date = sdf.format(new Date());
        // Aa marks that no date is saved yet; it can never equal a formatted date, so on first run
        // both reset blocks below execute.
        String savedDate = datePrefs.getString("date","Aa");
        // These counts are read before the reset below. On the first launch of a new day they
        // still hold the previous day's values for the loot check further down, but onResume
        // rereads them after the reset is written.
        int spinLeft = limits.getInt("spin",15);
        int scratchLeft = limits.getInt("scratch",15);
        int watchLeft = limits.getInt("watch",8);
        int lootLeft = limits.getInt("loot",1);

        // Reset the daily limits on first run or when the date has changed
        if(savedDate.equals("Aa")) {
            dateEditor.putString("date", date);
            // The date store also gets left set to 8, a key this activity never reads.
            dateEditor.putInt("left",8);
            limitsEditor.putInt("spin",15);
            limitsEditor.putInt("scratch",15);
            limitsEditor.putInt("watch",8);
            limitsEditor.putInt("loot",1);
            dateEditor.apply();
            limitsEditor.apply();
        }

        // A changed date restores the full allowances of 15 spins, 15 scratches, 8 watches and 1
        // loot, written synchronously with commit.
        if (!savedDate.equals(date)){
            dateEditor.putString("date", date);
            dateEditor.putInt("left",8);
            limitsEditor.putInt("spin",15);
            limitsEditor.putInt("scratch",15);
            limitsEditor.putInt("watch",8);
            limitsEditor.putInt("loot",1);
            dateEditor.commit();
            limitsEditor.commit();
        }
        Log.e("checkvalue","Spin : "+spinLeft+" --- Scratch : "+scratchLeft+" --- Watch : "+watchLeft);
        Log.e("checkloot","Loot : "+lootLeft);
        // Here the button shows when spins and scratches are both 0 and the loot is unused,
        // whatever the watch count. onResume runs right after, also requires watches at 0, and its
        // result is what stays on screen.
        if(spinLeft==0 && scratchLeft==0 && lootLeft!=0){
            lootButton.setVisibility(View.VISIBLE);
            // Starts the pulsing loop formed by the two animation listeners set below.
            lootButton.startAnimation(zoomInAnimation);
            Log.e("check loot","Verified");
        }else {
            lootButton.setVisibility(View.GONE);
        }

        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this package's page in the store app, with flags that open it in its own
                // task and keep it out of the history. If no app handles market links, the same
                // page opens in a browser instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }

        });

            // Spin, Scratch and WatchEarn open for results with codes 1 to 3, matched in
            // onActivityResult; without a network each shows the same alert instead.
            spinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable()) {
                        Intent intent = new Intent(MainActivity.this, Spin.class);
                        startActivityForResult(intent,1);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Alert");
                        builder.setMessage("Please check your internet connectivity.");
                        builder.setCancelable(false);
                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    }
                }
            });

        scratchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(MainActivity.this, Scratch.class);
                    startActivityForResult(intent, 2);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Alert");
                    builder.setMessage("Please check your internet connectivity.");
                    builder.setCancelable(false);
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }
        });

        watchEarnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (isNetworkAvailable()) {
                Intent intent = new Intent(MainActivity.this, WatchEarn.class);
                startActivityForResult(intent,3);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Alert");
                builder.setMessage("Please check your internet connectivity.");
                builder.setCancelable(false);
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
            }
        });

        // History and Withdraw open with plain startActivity, so returning from them does not
        // restart this activity; onResume still refreshes the balance.
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(MainActivity.this, Transactions.class);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Alert");
                    builder.setMessage("Please check your internet connectivity.");
                    builder.setCancelable(false);
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }
        });

        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if(isNetworkAvailable()) {
                Intent intent = new Intent(MainActivity.this, Withdraw.class);
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Alert");
                builder.setMessage("Please check your internet connectivity.");
                builder.setCancelable(false);
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
            }
        });

        // Each animation starts the other when it ends, so once the first zoom-in starts the loot
        // button keeps zooming in and out.
        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lootButton.startAnimation(zoomOutAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lootButton.startAnimation(zoomInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        // The share screen opens only after this interstitial is dismissed, and the network check
        // is repeated at that point.
        shareAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("AdDisplayed", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("AdDismissed", "Interstitial ad dismissed.");
                adDismissed = true;
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(MainActivity.this, Share.class);
                    startActivity(intent);

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Alert");
                    builder.setMessage("Please check your internet connectivity.");
                    builder.setCancelable(false);
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }

            // Load errors are only logged; the share button handles an ad that is not loaded by
            // requesting a new load.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("OnError", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("OnLoaded", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("OnClicked", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("LogImpression", "Interstitial ad impression logged!");
            }
        });

        // This interstitial is shown after a chest collect. Dismissing it restarts the activity,
        // so the committed loot of 0 now hides the loot button.
        reloadAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("AdDisplayed", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("AdDismissed", "Interstitial ad dismissed.");
                finish();
                startActivity(getIntent());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("OnError", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("OnLoaded", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("OnClicked", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("LogImpression", "Interstitial ad impression logged!");
            }
        });

        // Shows a non-cancelable loading dialog for a fixed 2 s, then shows the share ad if it has
        // loaded. Otherwise it only starts a new load, and the share screen does not open on that
        // tap.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ProgressDialog dlg = new ProgressDialog(MainActivity.this);
                dlg.setCancelable(false);
                dlg.setMessage("Ad Is Loading Please Wait..");
                dlg.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                        if(shareAd.isAdLoaded()){
                            shareAd.show();
                        }else {
                            shareAd.loadAd();
                        }
                    }
                },2000L);
            }
        });

        // limitsEditor writes to "checkleft"; the chest flow uses it to set "loot" to 0.
        lootButton.setOnClickListener(new LootChestDialogListener(MainActivity.this,limitsEditor));
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            TransactionDatabase transactionDatabase = new TransactionDatabase(MainActivity.this);
            String total = transactionDatabase.getTotalAmount();
            income = Double.valueOf(total);
            if (total != null) {
                coinView.setText(total);
            } else {
                coinView.setText("0.00");
            }
            Log.e("incom", "onCreate: " + total);
            rupeeView.setText(String.valueOf(((income*5)/20000)));
        }catch (Exception ex){

        }

        // Rereads the counts, which by now include any reset written in onCreate.
        final SharedPreferences limits = getSharedPreferences("checkleft",Context.MODE_PRIVATE);
        int spinLeft = limits.getInt("spin",15);
        int scratchLeft = limits.getInt("scratch",15);
        int watchLeft = limits.getInt("watch",8);
        int lootLeft = limits.getInt("loot",1);
        Log.e("checkvalue","Spin : "+spinLeft+" --- Scratch : "+scratchLeft+" --- Watch : "+watchLeft);
        Log.e("checkloot","Loot : "+lootLeft);
            // Stricter than the check in onCreate. Counts of 0, 0, 0 with loot 1 show the button,
            // while 0, 0, 3 with loot 1 hide it.
            if(spinLeft==0 && scratchLeft==0 && watchLeft==0 && lootLeft!=0) {
                lootButton.setVisibility(View.VISIBLE);
                lootButton.startAnimation(zoomInAnimation);
                Log.e("check loot","Verified");
            }else {
                // Once the chest flow commits loot 0, this branch keeps the button hidden until
                // the next date reset.
                lootButton.setVisibility(View.GONE);
            }
    }

}
