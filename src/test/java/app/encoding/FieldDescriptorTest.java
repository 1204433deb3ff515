/*
 * Checks that FieldDescriptor equality depends on both the name and the property map, and that
 * toString lists the property values.
 */
package app.encoding;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FieldDescriptorTest {
    @Test
    public void equalByNameAndPropertiesAndPrintsValues() {
        FieldDescriptor tagged = new FieldDescriptor("id", Collections.singletonMap(Integer.class, 7));
        assertEquals(FieldDescriptor.ofName("id"), FieldDescriptor.ofName("id"));
        // The names are the same, but only one of them has a property entry, so they are not
        // equal.
        assertNotEquals(FieldDescriptor.ofName("id"), tagged);
        // Only the map's values are printed, here 7, not the Integer.class key.
        assertEquals("FieldDescriptor{name=id, properties=[7]}", tagged.toString());
    }
}
