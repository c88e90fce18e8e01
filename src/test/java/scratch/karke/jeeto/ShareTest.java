/*
 * Follows the share button from home: the click starts the share ad, two seconds of looper time
 * let it close, and only then does home start Share. Share's button must fire a chooser whose
 * wrapped plain-text send carries the store link for this package.
 */
package scratch.karke.jeeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static scratch.karke.jeeto.MainActivityTest.home;
import static scratch.karke.jeeto.MainActivityTest.idle;
import static scratch.karke.jeeto.MainActivityTest.open;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareButtonOpensShareAfterTheAdAndSendsTheStoreLink() {
        MainActivity home = home();
        home.findViewById(R.id.btnshare).performClick();
        // Twenty 100 ms steps let the ad close; without them home has started nothing yet, and
        // open would fail on a null intent.
        idle(2000);
        Share share = open(Share.class, shadowOf(home).getNextStartedActivity());

        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, so type and text are read from
        // that inner intent, not from the chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://play.google.com/store/apps/details?id=scratch.karke.jeeto"));
    }
}
