/*
 * Checks the cast framework proxies against Remote test binders. The first test gets manager
 * proxies from a CastContext proxy and shows that each one forwards to the binder it was handed.
 * The second checks transaction codes and argument order for the session and reconnection calls.
 * The third sends raw transactions into a SessionListenerAdapter and reads what its
 * SessionManagerImpl logged.
 */
package cast.framework.ipc;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import castinternal.ParcelUtils;
import castinternal.SessionManagerImpl;
import castsession.SessionManagerHolder;
import com.google.android.gms.dynamic.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class CastProxiesTest {
    @Test
    public void contextHandsOutManagerProxiesThatReachTheirBinders() throws Exception {
        Remote remote = new Remote("cast.framework.ICastContext");
        CastContext context = new CastContextProxy(remote);
        // A reply int of 2 makes isActive return true, and the call goes out as code 12.
        remote.answer = reply -> reply.writeInt(2);
        assertTrue(context.isActive());
        assertEquals(12, remote.code);

        Remote managers = new Remote("cast.framework.ISessionManager");
        // getSessionManager wraps the binder the context replies with, so the manager's later
        // calls land on managers, not on remote.
        remote.answer = reply -> reply.writeStrongBinder(managers);
        SessionManager manager = context.getSessionManager();
        managers.answer = reply -> reply.writeStrongBinder(ObjectWrapper.wrap("session").asBinder());
        assertEquals("session", ObjectWrapper.unwrap(manager.getCurrentSessionWrapper()));
        // Code 7 on the manager binder is the session wrapper call.
        assertEquals(7, managers.code);
        manager.setSessionsEnabled(false);
        // setSessionsEnabled(false) is sent as code 6 with two ints, 1 and then 0.
        assertEquals(asList(6, 1, 0), asList(managers.code, managers.args.readInt(), managers.args.readInt()));

        Remote discovery = new Remote("cast.framework.IDiscoveryManager");
        // The same context remote now answers with the discovery binder.
        remote.answer = reply -> reply.writeStrongBinder(discovery);
        discovery.answer = reply -> reply.writeStrongBinder(ObjectWrapper.wrap(7).asBinder());
        assertEquals(Integer.valueOf(7), ObjectWrapper.unwrap(context.getDiscoveryManager().getWrapper()));
        assertEquals(5, discovery.code);
    }

    @Test
    public void sessionProxiesSendTheirArgumentsInWireOrder() throws Exception {
        Remote remote = new Remote("cast.framework.ICastSession");
        // The null first argument is written as int 0, followed by the two strings and then true
        // as int 1.
        new CastSessionProxy(remote).joinApplication(null, "app", "sid", true);
        Parcel args = remote.args;
        assertEquals(asList(4, 0, "app", "sid", 1), asList(remote.code, args.readInt(), args.readString(), args.readString(), args.readInt()));

        remote = new Remote("cast.framework.ISession");
        remote.answer = reply -> reply.writeInt(42);
        // The getter reads a single int from the reply: 42 comes back as the cast version, sent
        // with code 18.
        assertEquals(42, new SessionProxy(remote).getCastVersion());
        assertEquals(18, remote.code);
        // Each call overwrites remote.code and remote.args, so every check comes straight after
        // its own call.
        new SessionProxy(remote).setAppVisibility(7);
        assertEquals(asList(15, 7), asList(remote.code, remote.args.readInt()));
        new SessionProxy(remote).setVolumeControl(3);
        assertEquals(asList(12, 3), asList(remote.code, remote.args.readInt()));

        Remote service = new Remote("cast.framework.IReconnectionService");
        service.answer = reply -> reply.writeInt(42);
        ReconnectionService reconnection = new ReconnectionServiceProxy(service);
        assertEquals(42, reconnection.onActivityResult(1, 2, new Intent("go")));
        args = service.args;
        // The Intent is written as a parcelable, read back through ParcelUtils.readParcelable,
        // ahead of the two ints.
        assertEquals(asList(2, "go", 1, 2), asList(service.code, ParcelUtils.readParcelable(args, Intent.CREATOR).getAction(), args.readInt(), args.readInt()));
        // getBinder returns the binder from the reply; answering with service itself shows that
        // the same object comes back.
        service.answer = reply -> reply.writeStrongBinder(service);
        assertSame(service, reconnection.getBinder(null));
    }

    @Test
    public void listenerStubReportsSessionEventsToTheManagerItServes() throws Exception {
        // The manager's eventLogger keeps the codes and events in the order they are logged.
        SessionManagerImpl manager = new SessionManagerImpl(null, "app");
        SessionListenerAdapter<SessionImpl> listener = new SessionListenerAdapter<>(new SessionManagerHolder(manager));
        SessionImpl session = new SessionImpl() {
            public void start(Bundle extras) { }
            public void resume(Bundle extras) { }
            public void onStarting(Bundle extras) { }
            public void onResuming(Bundle extras) { }
            public void onTransferring(Bundle extras) { }
            public void onMute(boolean muted) { }
            public long getCurrentTime() { return 0; }
        };
        // Codes 2, 3 and 7 each log one event, giving the codes 221, 222 and 226.
        call(listener, 2, session, null);
        call(listener, 3, session, "receiver");
        call(listener, 7, session, "receiver");
        // Code 2 with a null session logs nothing, so the list stays at three codes.
        call(listener, 2, null, null);
        assertEquals(asList(221, 222, 226), manager.eventLogger.codes);
        // The third event, from code 7 with a receiver id, has start type 10 and a resume state of
        // true.
        assertEquals(10, manager.eventLogger.events.get(2).getEventData().startType);
        assertTrue(manager.eventLogger.events.get(2).getEventData().resumeState);
    }

    /**
     * Builds the parcel as a client would: interface token, the wrapped session binder, then the
     * receiver id. transact must return true, which means the code was handled.
     */
    private static void call(SessionListenerAdapter<?> listener, int code, Object session, String receiverId) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.cast.framework.ISessionManagerListener");
        data.writeStrongBinder(ObjectWrapper.wrap(session).asBinder());
        data.writeString(receiverId);
        assertTrue(listener.transact(code, data, Parcel.obtain(), 0));
    }
}
