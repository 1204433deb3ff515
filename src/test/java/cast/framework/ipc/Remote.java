package cast.framework.ipc;

import android.os.Parcel;

import java.util.function.Consumer;

import castinternal.StubBase;

/** Test binder: keeps the last call's code and arguments and answers with the reply it is given. */
public class Remote extends StubBase {
    public int code;
    public Parcel args;
    public Consumer<Parcel> answer = reply -> { };

    public Remote(String descriptor) {
        super("com.google.android.gms." + descriptor);
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        this.code = code;
        args = Parcel.obtain();
        args.appendFrom(data, data.dataPosition(), data.dataAvail());
        args.setDataPosition(0);
        reply.writeNoException();
        answer.accept(reply);
        return true;
    }
}
