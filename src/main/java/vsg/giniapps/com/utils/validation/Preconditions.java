/*
 * Static guard helpers that fail fast: the checkNotNull overloads return their argument so a check
 * can wrap an assignment, and the assert methods throw IllegalStateException when the condition
 * has the wrong value.
 */
package vsg.giniapps.com.utils.validation;

import android.support.annotation.Nullable;

public class Preconditions {
    /**
     * The private constructor prevents instances; every member is static.
     */
    private Preconditions() {}

    public static <T> T checkNotNull(T reference, @Nullable String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void assertTrue(boolean condition, String errorMessage) {
        if(!condition) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Mirror of assertTrue: it throws when the condition is true, also with IllegalStateException.
     */
    public static void assertFalse(boolean condition, String errorMessage) {
        if(condition) {
            throw new IllegalStateException(errorMessage);
        }
    }
}
