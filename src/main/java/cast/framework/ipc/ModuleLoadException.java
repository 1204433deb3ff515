/*
 * Checked exception that wraps a DynamiteModule loading failure, keeping it as the cause.
 */
package cast.framework.ipc;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleLoadException extends Exception {
    public ModuleLoadException(DynamiteModule.LoadingException cause) {
        super(cause);
    }
}
