// Stand-in for the Cast framework's Session: the lifecycle calls the session proxy forwards.
package cast.framework.ipc;

import android.os.Bundle;

public abstract class BaseSession {
    public abstract void start(Bundle extras);

    public abstract void resume(Bundle extras);

    public abstract void onStarting(Bundle extras);

    public abstract void onResuming(Bundle extras);

    public abstract void onTransferring(Bundle extras);

    public abstract void onMute(boolean muted);

    public abstract long getCurrentTime();
}
