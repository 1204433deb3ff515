/*
 * Checks the runtime helpers. Each parameter null check must name the declaring class, method and
 * parameter in its message, and the exception's stack trace must begin in the method that called
 * the helper. The test also covers equality of nullable values, the single-pass array iterator, a
 * lambda's toString, and a property reference's value, owner, equality and toString.
 */
package reflect.runtime;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.NoSuchElementException;

import holders.SimpleNameReference;
import kotlin.jvm.functions.Function0;
import naming.ClassNames;

@RunWith(RobolectricTestRunner.class)
public class IntrinsicsKtTest {
    /**
     * A lambda with no parameters. The test expects its toString to show the function type
     * together with its return type, "Function0<java.lang.String>".
     */
    static final class Greeting extends Lambda<String> implements Function0<String> {
        Greeting() {
            super(0);
        }

        public String invoke() {
            return "hi";
        }
    }

    /**
     * Both overloads share one name so the trace checks can expect "openChannel" either way.
     */
    static void openChannel(String url) {
        IntrinsicsKt.checkParameterNotNull(url, "url");
    }

    /**
     * Passes a zero id to checkNotZero. The test expects the same NullPointerException message
     * that the String overload gives for null.
     */
    static void openChannel(int id) {
        NullCheckKt.checkNotZero(id, "id");
    }

    @Test
    public void nullChecksNameTheMethodWhoseParameterWasNullAndStartTheTraceThere() {
        // Uses the test's own class name, since openChannel is declared here and the helpers name
        // the calling method's class.
        String method = "method " + getClass().getName() + ".openChannel, parameter ";
        NullPointerException npe = assertThrows(NullPointerException.class, () -> openChannel(null));
        assertEquals("Parameter specified as non-null is null: " + method + "url", npe.getMessage());
        // The first frame must be the caller, so the helper's own frames must not appear at the
        // top of the trace.
        assertEquals("openChannel", npe.getStackTrace()[0].getMethodName());
        npe = assertThrows(NullPointerException.class, () -> openChannel(0));
        assertEquals("Parameter specified as non-null is null: " + method + "id", npe.getMessage());
        assertEquals("openChannel", npe.getStackTrace()[0].getMethodName());
    }

    @Test
    public void checksComparisonsIteratorLambdaAndReferences() {
        NullPointerException npe = assertThrows(NullPointerException.class, () -> IntrinsicsKt.checkNotNullNamed(null, "name"));
        assertEquals("name must not be null", npe.getMessage());
        // The lambda's body belongs to this class, so the trace must start here rather than in
        // IntrinsicsKt.
        assertEquals(getClass().getName(), npe.getStackTrace()[0].getClassName());
        String message = assertThrows(IllegalArgumentException.class, () -> IntrinsicsKt.checkArgumentNotNull(null, "p")).getMessage();
        // Only the start and end are fixed; the middle names whichever method called the helper,
        // which this test does not pin down.
        assertTrue(message, message.startsWith("Parameter specified as non-null is null: method ") && message.endsWith(", parameter p"));
        assertTrue(IntrinsicsKt.areEqual(null, null));
        assertFalse(IntrinsicsKt.areEqual("a", null));
        ArrayIterator<String> it = new ArrayIterator<>(new String[] {"a"});
        assertEquals("a", it.next());
        // Once the only element is used, next throws and hasNext stays false.
        assertThrows(NoSuchElementException.class, it::next);
        assertFalse(it.hasNext());
        assertEquals("Function0<java.lang.String>", new Greeting().toString());
        SimpleNameReference ref = new SimpleNameReference("text");
        // For the bound value "text", invoke is expected to give "String", and the owner is the
        // package reference of ClassNames.
        assertEquals("String", ref.invoke());
        assertEquals(new PackageReference(ClassNames.class), ref.getOwner());
        assertEquals(ref, new SimpleNameReference("text"));
        // Binding 1 instead of "text" makes the references unequal, so the bound value takes part
        // in equality.
        assertNotEquals(ref, new SimpleNameReference(1));
        assertEquals("property classSimpleName (Kotlin reflection is not available)", ref.toString());
    }
}
