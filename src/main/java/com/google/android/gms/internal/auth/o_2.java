package com.google.android.gms.internal.auth;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class o_2 {
    /** A one-element list; the element may be null. */
    public static List V(Object value) {
        return Collections.singletonList(value);
    }

    public static List W(Object first, Object second) {
        return Arrays.asList(first, second);
    }

    /** Returns value, which must not be negative. */
    public static int n(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
