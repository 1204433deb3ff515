/*
 * Lays out a TabLayout with two tabs in 400 by 100 pixels, then checks the bounds and alpha that
 * the fade and sine indicator transformers give a drawable at set offsets between the two tabs.
 */
package ui.tabs.anim;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.lorvolor.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabIndicatorTransformerTest {
    @Test
    public void transformersMoveAndFadeTheIndicatorBetweenTabs() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        TabLayout tabs = new TabLayout(activity);
        tabs.addTab(tabs.newTab().setText("One"));
        tabs.addTab(tabs.newTab().setText("Two"));
        tabs.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 400, 100);
        View first = tabs.getTabAt(0).view;
        View second = tabs.getTabAt(1).view;
        assertEquals(200, second.getLeft());
        GradientDrawable indicator = new GradientDrawable();
        // Only left and right are expected to change; top 90 and bottom 100 stay in every expected
        // Rect.
        indicator.setBounds(0, 90, 10, 100);

        FadeTabIndicatorTransformer fade = new FadeTabIndicatorTransformer();
        fade.updateIndicatorForOffset(tabs, first, second, 0.25f, indicator);
        assertEquals(new Rect(0, 90, 200, 100), indicator.getBounds());
        // At 0.25 the indicator still covers the whole first tab, 0 to 200, with alpha 127.
        assertEquals(127, indicator.getAlpha());
        fade.updateIndicatorForOffset(tabs, first, second, 0.75f, indicator);
        // At 0.75 it covers the whole second tab, 200 to 400, and the alpha is again 127.
        assertEquals(new Rect(200, 90, 400, 100), indicator.getBounds());
        assertEquals(127, indicator.getAlpha());

        new SineTabIndicatorTransformer().updateIndicatorForOffset(tabs, first, second, 0.5f, indicator);
        // At 0.5 the sine indicator spans 59 to 341: 282 pixels wide, centred on the boundary at
        // 200.
        assertEquals(new Rect(59, 90, 341, 100), indicator.getBounds());
    }
}
