/*
 * isBlank returns true for null, empty or whitespace-only text, since trim strips the whitespace.
 */
package app.util;

import java.util.regex.Pattern;

/**
 * Helpful utilities for String.
 */
public final class StringUtils {
    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
