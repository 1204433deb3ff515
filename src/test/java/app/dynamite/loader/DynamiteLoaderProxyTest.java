/*
 * Checks that the two dynamite loader proxies write their calls onto a Remote test binder and read
 * its reply. Each call's transaction code and argument order are read back from the Parcel the
 * binder recorded.
 */
package app.dynamite.loader;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cast.framework.ipc.Remote;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class DynamiteLoaderProxyTest {
    @Test
    public void loaderProxiesSendTheirCallsAndReadTheReply() throws Exception {
        IObjectWrapper context = ObjectWrapper.wrap("context");
        Remote remote = new Remote("dynamite.IDynamiteLoader");
        // The reply carries a wrapped binder, which the proxy hands back as the loaded module.
        remote.answer = reply -> reply.writeStrongBinder(ObjectWrapper.wrap("module").asBinder());
        assertEquals("module", ObjectWrapper.unwrap(new DynamiteLoaderProxy(remote).loadModuleWithVersion(context, "cast", true, 9L)));
        Parcel args = remote.args;
        // The boolean true goes over the wire as int 1, and the version as the long 9.
        assertEquals(Arrays.asList(7, context, "cast", 1, 9L), Arrays.asList(remote.code, args.readStrongBinder(), args.readString(), args.readInt(), args.readLong()));

        remote = new Remote("dynamite.IDynamiteLoaderV2");
        // With the default answer, nothing follows the no-exception header, so the returned binder
        // reads as null.
        assertNull(new DynamiteLoaderV2Proxy(remote).loadModuleV2(context, "cast", 4, null));
        args = remote.args;
        // The null last argument is written as a null binder, so it reads back as null.
        assertEquals(Arrays.asList(3, context, "cast", 4, null), Arrays.asList(remote.code, args.readStrongBinder(), args.readString(), args.readInt(), args.readStrongBinder()));
    }
}
