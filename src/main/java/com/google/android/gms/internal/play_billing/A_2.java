package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class A_2 {
    /** Kotlin's parameter check: a null value throws NullPointerException naming the parameter. */
    public static void u(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** The function applied to each element, in order. */
    public static Iterable u0(Function1 function, List list) {
        List<Object> mapped = new ArrayList<>(list.size());
        for (Object item : list) {
            mapped.add(function.invoke(item));
        }
        return mapped;
    }
}
