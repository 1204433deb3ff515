/*
 * Splits on a single comma and checks that empty pieces are kept, that indexIn searches from a
 * start index, and that AndPredicate needs every predicate to match.
 */
package util.text;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplitterTest {
    private final CharMatcher comma = new CharMatcher.SingleCharMatcher(',');

    @Test
    public void splitsKeepingEmptyPiecesAndMatchersMatch() {
        Splitter splitter = new Splitter(new SeparatorStrategy(comma));
        assertEquals(Arrays.asList("a", "b", "", "c"), splitter.split("a,b,,c"));
        // A leading and a trailing comma each yield an empty piece at that end.
        assertEquals(Arrays.asList("", "x", ""), splitter.split(",x,"));
        // The search starts at index 1 and finds the comma at index 2.
        assertEquals(2, comma.indexIn(1, "ab,c"));
        assertEquals(-1, CharMatcher.NoneMatcher.INSTANCE.indexIn(0, "ab,c"));
        // NoneMatcher rejects the comma, so the conjunction fails even though comma accepts it.
        assertFalse(new AndPredicate<>(Arrays.asList(comma, CharMatcher.NoneMatcher.INSTANCE)).apply(','));
        assertTrue(new AndPredicate<>(Arrays.asList(comma, comma)).apply(','));
    }
}
