package scratch.karke.jeeto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsBalanceAndRupees() {
        new TransactionDatabase(RuntimeEnvironment.getApplication()).insertTransaction("Spin", 4000);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("4000", ((TextView) home.findViewById(R.id.coin)).getText().toString());
        assertEquals("1.0", ((TextView) home.findViewById(R.id.rupee)).getText().toString());
    }
}
