// Stand-in for the Cast session's callback value, sent as a parcelable.
package castcallback;

import android.os.Parcelable;

public abstract class SessionCallback implements Parcelable {
}
