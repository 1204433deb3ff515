/*
 * Robolectric test for the premium screen. It checks the exact text of the nine labels for the
 * three plans (1, 6 and 12 months), in id order: plan name, monthly price, then total, each total
 * with a trailing space. It then checks that the up arrow is shown and that selecting home
 * finishes the screen.
 */
package com.lorvolor.player.ViewController;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.lorvolor.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class GetPremiumTest {
    @Test
    public void showsTheNinePriceLabelsAndUpReturns() {
        GetPremium a = Robolectric.buildActivity(GetPremium.class).setup().get();
        int[] ids = {R.id.onemounth, R.id.onemounthlyprice, R.id.onemounthtotalprice, R.id.sixmounth, R.id.sixmounthlyprice,
                R.id.sixmounthtotalprice, R.id.yearmounth, R.id.yearmounthlyprice, R.id.yearmounthtotalprice};
        String[] texts = {"1 mounth", "12.99 $", "Total price 12.99 $ ", "6 mounths", "8.99 $", "Total price 53.99 $ ",
                "12 mounths", "5.83 $", "Total price 69.99 $ "};
        for (int k = 0; k < ids.length; k++) {
            assertEquals(texts[k], ((TextView) a.findViewById(ids[k])).getText().toString());
        }
        // A non-zero result of the mask means DISPLAY_HOME_AS_UP is set.
        assertNotEquals(0, a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
    }
}
