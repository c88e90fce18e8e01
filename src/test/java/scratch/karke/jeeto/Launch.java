/*
 * Runs the app under Robolectric as a launcher would: it takes the package's launch intent, builds
 * and sets up the activity that intent names, then prints that screen's title, its coin and rupee
 * texts and the label of each visible button. Nothing is asserted, so the test only reports what
 * the first screen shows.
 */
package scratch.karke.jeeto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does and prints what its home screen shows. Kept out of the
 * default test run: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names its activity only as a class name string, so the class is loaded
        // by reflection and narrowed to Activity for the builder; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("Started " + type.getSimpleName() + ": " + home.getTitle());
        // Both lookups assume the launched screen has coin and rupee views; on a screen without
        // them findViewById returns null and the cast-then-getText throws NullPointerException.
        System.out.println("Coins: " + ((TextView) home.findViewById(R.id.coin)).getText());
        System.out.println("Rupees: " + ((TextView) home.findViewById(R.id.rupee)).getText());
        // The walk starts at the frame that holds what setContentView put in, so only the
        // activity's own layout is searched.
        printButtons(home.findViewById(android.R.id.content));
    }

    static void printButtons(View view) {
        // A hidden or gone view is skipped with its whole subtree, so buttons inside an invisible
        // group are not printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A button's text is printed and the walk stops there; leaves that are not buttons, such
        // as plain TextViews, print nothing.
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            // Children are visited depth first in layout order, so labels come out in the order
            // they sit in the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
