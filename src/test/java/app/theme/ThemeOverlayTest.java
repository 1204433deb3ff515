/*
 * Checks ThemeOverlay.wrapThemeContext: a materialThemeOverlay attribute wraps the context in a
 * ContextThemeWrapper with that style, an already wrapped context is returned as it is, and null
 * attributes leave the context unchanged.
 */
package app.theme;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.lorvolor.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayTest {
    @Test
    public void wrapsOnceInTheOverlayGiven() {
        Context app = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark").build();
        Context wrapped = ThemeOverlay.wrapThemeContext(app, attrs, 0, 0);
        assertEquals(R.style.ThemeOverlay_MaterialComponents_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        // Wrapping again with the same attributes returns the same object instead of a second
        // wrapper.
        assertSame(wrapped, ThemeOverlay.wrapThemeContext(wrapped, attrs, 0, 0));
        // Null attributes give back the very context that was passed in.
        assertSame(app, ThemeOverlay.wrapThemeContext(app, null, 0, 0));
    }
}
