/*
 * Compares two JSON values by structure rather than identity, recursing through nested objects and
 * arrays.
 */
package app.util;

import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utilities for parsing and dealing with JSON.
 */
public final class JsonUtils {

    static {
        Pattern.compile("\\\\.");
        Pattern.compile("[\\\\\"/\b\f\n\r\t]");
    }

    /**
     * Null matches only null. Two objects are equal when their key counts match and every key of
     * the first maps to an equal value in the second, and equal counts plus containment means the
     * key sets match. Arrays must match element by element in order, so [1,2] and [2,1] differ.
     */
    public static boolean jsonEquals(Object obj1, Object obj2) {
        if (obj1 == null && obj2 == null) {
            return true;
        }
        if (obj1 == null || obj2 == null) {
            return false;
        }
        if (obj1 instanceof JSONObject && obj2 instanceof JSONObject) {
            JSONObject first = (JSONObject) obj1;
            JSONObject second = (JSONObject) obj2;
            if (first.length() != second.length()) {
                return false;
            }
            for (Iterator<String> i = first.keys(); i.hasNext(); ) {
                String key = i.next();
                if (!second.has(key)) {
                    return false;
                }
                try {
                    Preconditions.checkNotNull(key);
                    if (!jsonEquals(first.get(key), second.get(key))) {
                        return false;
                    }
                } catch (JSONException ex) {
                    return false;
                }
            }
            return true;
        } else if (obj1 instanceof JSONArray && obj2 instanceof JSONArray) {
            JSONArray first = (JSONArray) obj1;
            JSONArray second = (JSONArray) obj2;
            if (first.length() != second.length()) {
                return false;
            }
            for (int i = 0; i < first.length(); i++) {
                try {
                    if (!jsonEquals(first.get(i), second.get(i))) {
                        return false;
                    }
                } catch (JSONException ex) {
                    return false;
                }
            }
            return true;
        }
        // Leaves and mixed kinds use their own equals, so Integer 1 and Double 1.0 differ.
        return obj1.equals(obj2);
    }
}
