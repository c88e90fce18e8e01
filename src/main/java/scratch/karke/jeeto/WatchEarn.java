/*
 * Runs the daily watch-and-earn screen: eight cards, each of which can be claimed once per
 * calendar day. onCreate resets the day's state in the "mypref5" preferences when the stored date
 * is not today, hides cards already claimed, and mirrors the visible-card count into "checkleft".
 * Clicking an unclaimed card lowers remainingWatches, persists the claim, shows a non-cancelable
 * progress dialog and calls startAdDelay, which two seconds later dismisses the dialog and records
 * a random coin reward. A native ad loads alongside this and is inflated into its container when
 * its load callback matches the current request.
 */
package scratch.karke.jeeto;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class WatchEarn extends AppCompatActivity {
    /**
     * Working copy of the "left" preference. Each claim decrements it and writes it back, and
     * startAdDelay copies it into "checkleft".
     */
    public int remainingWatches;

    /**
     * Card watchN pairs with preference key "loadN", where a value of 1 means that card has been
     * claimed today.
     */
    CardView watchCard1,watchCard2,watchCard3,watchCard4,watchCard5,
            watchCard6,watchCard7,watchCard8;

    /**
     * One dialog field is shared by all eight cards. The delayed runnable dismisses whichever
     * dialog the field holds when it fires.
     */
    ProgressDialog progressDialog;

    /**
     * The ad request currently in flight. onAdLoaded compares against it to ignore callbacks from
     * any other instance.
     */
    private NativeAd nativeAd;

    private NativeAdLayout nativeAdContainer;

    private LinearLayout nativeAdView;

    /**
     * Clears earlier view bindings on the ad, inflates the native_ad layout into the container,
     * and replaces the ad-choices view. It then fills the text fields and registers the title and
     * call-to-action as the clickable parts.
     */
    private void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout is inflated with attachToRoot false and added explicitly, so the container's
        // layout params apply while this method keeps a typed reference to it.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Create the AdOptionsView and add it to the ad view.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdContainer);
        // Earlier children are removed first, so repeated calls leave one options view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call-to-action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action respond to taps. The body, social context and
        // sponsored label are passive.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        nativeAd.registerViewForInteraction(
                nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    private void loadNativeAd() {
        // The field is assigned before the listener is set, so the identity check in onAdLoaded
        // compares against this new instance.
        nativeAd = new NativeAd(this, AdsApplication.nativeAdId);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("download", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("error", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("loaded", "Native ad is loaded and ready to be displayed!");
                // Skips stale or unrelated load callbacks, so only the latest requested ad is
                // inflated.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("clicked", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("impression", "Native ad impression logged!");
            }
        });

        // load native ad
        nativeAd.loadAd();
    }
    /** Watch rewards; one is drawn at random for each watched card. */
    int[] watchCoins = {50, 60, 70, 80, 100};

    /** Saves the watches left for the loot chest check; after 2 s, closes the ad dialog and credits the watch. */
    public void startAdDelay() {
        // commit writes synchronously, so the saved count is in place before the delay is
        // scheduled.
        getSharedPreferences("checkleft", Context.MODE_PRIVATE).edit().putInt("watch", remainingWatches).commit();
        // The no-argument Handler binds to the calling thread's looper. Since the card clicks run
        // on the main thread, the runnable runs there too and can dismiss the dialog.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // nextInt(5) picks an index from 0 to 4. For example, index 2 credits 70 coins
                // under the category "Watch".
                new TransactionDatabase(WatchEarn.this).insertTransaction("Watch", watchCoins[new Random().nextInt(watchCoins.length)]);
            }
        }, 2000L);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced. Result code 3 is set with an intent naming
        // MainActivity, and then the activity finishes.
        Intent a = new Intent(this, MainActivity.class);
        setResult(3, a);
        finish();
    }

    /**
     * Starts at 8 and loses one for each card found already claimed in onCreate.
     */
    int visibleCards = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_earn);

        setTitle("Watch & Earn");

        // Editor for the "checkleft" preferences, whose "watch" key holds the count shared outside
        // this screen.
        final SharedPreferences.Editor watchLeft = getSharedPreferences("checkleft", Context.MODE_PRIVATE).edit();

        final SharedPreferences watchPrefs = getSharedPreferences("mypref5",Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefsEditor = watchPrefs.edit();

        // The dd-MM-yyyy text changes at each calendar day, and that change triggers the reset
        // below.
        @SuppressLint("SimpleDateFormat") final String currentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

        // "Aa" is returned when no date has been stored yet.
        final String old = watchPrefs.getString("date", "Aa");


        watchCard1 = findViewById(R.id.watch1);
        watchCard2 = findViewById(R.id.watch2);
        watchCard3 = findViewById(R.id.watch3);
        watchCard4 = findViewById(R.id.watch4);
        watchCard5 = findViewById(R.id.watch5);
        watchCard6 = findViewById(R.id.watch6);
        watchCard7 = findViewById(R.id.watch7);
        watchCard8 = findViewById(R.id.watch8);


        AudienceNetworkAds.initialize(this);
        loadNativeAd();
        // No date stored yet
        if (old== "Aa") {
            // First-run defaults: today's date, eight watches left and every card flag cleared.
            // "Aa" never equals a dd-MM-yyyy date, so the reset block below also runs and writes
            // the same values.
            prefsEditor.putString("date", currentDate);
            prefsEditor.putInt("left", 8);
            prefsEditor.putInt("load1", 0);
            prefsEditor.putInt("load2", 0);
            prefsEditor.putInt("load3", 0);
            prefsEditor.putInt("load4", 0);
            prefsEditor.putInt("load5", 0);
            prefsEditor.putInt("load6", 0);
            prefsEditor.putInt("load7", 0);
            prefsEditor.putInt("load8", 0);
            watchLeft.putInt("watch", 8);
            watchLeft.apply();
            prefsEditor.apply();
        }

        // A new day resets all watch slots
        if (!old.equals(currentDate)) {

            // A different stored date means a new day. The remaining count returns to 8 and all
            // eight flags return to 0, so the flag checks below keep every card visible.
            prefsEditor.putString("date", currentDate);
            prefsEditor.putInt("left", 8);
            prefsEditor.putInt("load1", 0);
            prefsEditor.putInt("load2", 0);
            prefsEditor.putInt("load3", 0);
            prefsEditor.putInt("load4", 0);
            prefsEditor.putInt("load5", 0);
            prefsEditor.putInt("load6", 0);
            prefsEditor.putInt("load7", 0);
            prefsEditor.putInt("load8", 0);
            watchLeft.putInt("watch", 8);
            watchLeft.commit();
            prefsEditor.commit();
        }

        // Converting the int to text and comparing with "1" is the same as testing for 1. For
        // example, if load3 and load7 are 1, two cards are hidden and visibleCards ends at 6.
        if (String.valueOf(watchPrefs.getInt("load1", 0)).equals("1")) {
            watchCard1.setVisibility(View.GONE);
            visibleCards--;
        }
        if (String.valueOf(watchPrefs.getInt("load2", 0)).equals("1")) {
            watchCard2.setVisibility(View.GONE);
            visibleCards--;
        }
        if (String.valueOf(watchPrefs.getInt("load3", 0)).equals("1")) {
            watchCard3.setVisibility(View.GONE);
            visibleCards--;
        }
        if (String.valueOf(watchPrefs.getInt("load4", 0)).equals("1")) {
            watchCard4.setVisibility(View.GONE);
            visibleCards--;
        }
        if (String.valueOf(watchPrefs.getInt("load5", 0)).equals("1")) {
            watchCard5.setVisibility(View.GONE);
            visibleCards--;
        }
        if (String.valueOf(watchPrefs.getInt("load6", 0)).equals("1")) {
            watchCard6.setVisibility(View.GONE);
            visibleCards--;
        }
        if (String.valueOf(watchPrefs.getInt("load7", 0)).equals("1")) {
            watchCard7.setVisibility(View.GONE);
            visibleCards--;
        }
        if (String.valueOf(watchPrefs.getInt("load8", 0)).equals("1")) {
            watchCard8.setVisibility(View.GONE);
            visibleCards--;
        }

        // Overwrites the 8 written by a reset with the number of cards actually still visible.
        watchLeft.putInt("watch", visibleCards);
        watchLeft.commit();

        // A -1 default is not 0, so a missing key does not trigger the limit dialog.
        remainingWatches = watchPrefs.getInt("left", -1);

        // With no watches left, a non-cancelable alert appears. Its OK button starts MainActivity
        // without finishing this screen.
        if (remainingWatches==0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Alert");

            builder.setCancelable(false);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent i = new Intent(WatchEarn.this,MainActivity.class);
                    startActivity(i);
                }
            });
            builder.setMessage("Today " +
                    "Your Watch Limit Is Over , Better Luck Tomorrow.");
            builder.show();
        }
        watchCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The stored flag guards against repeat claims. The card stays visible after a
               // click, but later clicks do nothing until the next day's reset. For example, with
               // left at 8, the first claim stores 7 both here and in "checkleft".
               if(watchPrefs.getInt("load1",0)!=1) {
                   remainingWatches--;

                   // The decremented count and the flag are committed before the dialog opens, so
                   // a claim is recorded even if the screen closes during the delay.
                   prefsEditor.putInt("left", remainingWatches);
                   prefsEditor.putInt("load1", 1);
                   prefsEditor.commit();
                   // ProgressDialog.show already displays a non-indeterminate, non-cancelable
                   // dialog. The calls after it adjust that same dialog.
                   progressDialog = ProgressDialog.show(WatchEarn.this, "AdLoding...", "Please Wait Ad Is Loding...", false, false);
                   progressDialog.setCancelable(false);
                   progressDialog.setIndeterminate(false);
                   progressDialog.setMax(100);
                   progressDialog.setProgress(0);
                   progressDialog.show();
                   startAdDelay();
               }
            }
        });
        // Same claim flow as the first card, keyed on "load2".
        watchCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(watchPrefs.getInt("load2",0)!=1) {
                    remainingWatches--;
                    prefsEditor.putInt("left", remainingWatches);
                    prefsEditor.putInt("load2", 1);
                    prefsEditor.commit();
                    progressDialog = ProgressDialog.show(WatchEarn.this, "AdLoding...", "Please Wait Ad Is Loding...", false, false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    startAdDelay();
                }
            }
        });
        // Same claim flow, keyed on "load3".
        watchCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(watchPrefs.getInt("load3",0)!=1) {
                    remainingWatches--;
                    prefsEditor.putInt("left", remainingWatches);
                    prefsEditor.putInt("load3", 1);
                    prefsEditor.commit();
                    progressDialog = ProgressDialog.show(WatchEarn.this, "AdLoding...", "Please Wait Ad Is Loding...", false, false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    startAdDelay();
                }

            }
        });
        // Same claim flow, keyed on "load4".
        watchCard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(watchPrefs.getInt("load4",0)!=1) {
                    remainingWatches--;
                    prefsEditor.putInt("left", remainingWatches);
                    prefsEditor.putInt("load4", 1);
                    prefsEditor.commit();
                    progressDialog = ProgressDialog.show(WatchEarn.this, "AdLoding...", "Please Wait Ad Is Loding...", false, false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    startAdDelay();
                }
            }
        });
        // Same claim flow, keyed on "load5".
        watchCard5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(watchPrefs.getInt("load5",0)!=1) {
                    remainingWatches--;
                    prefsEditor.putInt("left", remainingWatches);
                    prefsEditor.putInt("load5", 1);
                    prefsEditor.commit();
                    progressDialog = ProgressDialog.show(WatchEarn.this, "AdLoding...", "Please Wait Ad Is Loding...", false, false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    startAdDelay();
                }
            }
        });
        // Same claim flow, keyed on "load6".
        watchCard6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(watchPrefs.getInt("load6",0)!=1) {
                    remainingWatches--;
                    prefsEditor.putInt("left", remainingWatches);
                    prefsEditor.putInt("load6", 1);
                    prefsEditor.commit();
                    progressDialog = ProgressDialog.show(WatchEarn.this, "AdLoding...", "Please Wait Ad Is Loding...", false, false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    startAdDelay();
                }
            }
        });
        // Same claim flow, keyed on "load7".
        watchCard7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(watchPrefs.getInt("load7",0)!=1) {
                    remainingWatches--;
                    prefsEditor.putInt("left", remainingWatches);
                    prefsEditor.putInt("load7", 1);
                    prefsEditor.commit();
                    progressDialog = ProgressDialog.show(WatchEarn.this, "AdLoding...", "Please Wait Ad Is Loding...", false, false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    startAdDelay();
                }
            }
        });
        // Same claim flow for the last card, keyed on "load8". After all eight cards are claimed,
        // "left" reaches 0 and the next onCreate on the same day shows the limit alert.
        watchCard8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(watchPrefs.getInt("load8",0)!=1) {
                    remainingWatches--;
                    prefsEditor.putInt("left", remainingWatches);
                    prefsEditor.putInt("load8", 1);
                    prefsEditor.commit();
                    progressDialog = ProgressDialog.show(WatchEarn.this, "AdLoding...", "Please Wait Ad Is Loding...", false, false);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax(100);
                    progressDialog.setProgress(0);
                    progressDialog.show();
                    startAdDelay();
                }
            }
        });
    }
}
