// Stand-in for the app's hidden package-name source that the first commit calls under this name.
// The expected name is hidden by the app's own code; nothing here decodes it, so the call fails
// as it declares and MainTabedActivity's package check stays in force.
package com.google.gson.internal;

import java.security.GeneralSecurityException;

public final class c_2 {
    public static String b() throws GeneralSecurityException {
        throw new GeneralSecurityException("the expected package name can't be read here");
    }
}
