/*
 * Returns a reference unchanged when it is non-null, otherwise throws NullPointerException.
 */
package com.torrovia.doorbellphone.util.tools;

public class NullChecks {
    static <T> T checkNotNull(T refrence, Object errorMessage) {
        if (refrence != null) {
            return refrence;
        }
        // String.valueOf turns a null message into the text "null".
        throw new NullPointerException(String.valueOf(errorMessage));
    }
}
