// Stand-in for the Cast client context that joinApplication sends as a parcelable.
package castclient;

import android.os.Parcelable;

public abstract class ClientContext implements Parcelable {
}
