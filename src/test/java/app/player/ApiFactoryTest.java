/*
 * Checks that createRetrofit reads the shared base URL from ActivityStack and refuses it when it
 * is unset or lacks a trailing slash.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import common.ActivityStack;

public class ApiFactoryTest {
    @Test
    public void theBaseUrlMustBeSetAndEndInASlash() {
        // The field is static shared state, so each case sets it before calling.
        ActivityStack.baseUrl = null;
        assertEquals("baseUrl == null", assertThrows(NullPointerException.class, ApiFactory::createRetrofit).getMessage());
        // A path that ends without "/", such as /sub, is refused, and the URL appears in the
        // message.
        ActivityStack.baseUrl = "http://panel.local/sub";
        assertEquals("baseUrl must end in /: http://panel.local/sub",
                assertThrows(IllegalArgumentException.class, ApiFactory::createRetrofit).getMessage());
    }
}
