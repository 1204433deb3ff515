// Stand-in for Play services' DynamiteModule: only its load failure type is used here.
package com.google.android.gms.dynamite;

public final class DynamiteModule {
    public static class LoadingException extends Exception {
    }
}
