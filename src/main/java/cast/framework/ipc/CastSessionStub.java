/*
 * Abstract base for local CastSession implementations; declares a NONE constant of 0.
 */
package cast.framework.ipc;

import castinternal.StubBase;

public abstract class CastSessionStub extends StubBase implements CastSession {
    public static final int NONE;

    static {
        NONE = 0;
    }

    protected CastSessionStub() {
        super(null);
    }
}
