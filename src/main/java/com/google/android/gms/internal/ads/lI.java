/*
 * Shared singleton whose b accepts exactly 0, 1, 2 and 3 and rejects every other integer.
 */
package com.google.android.gms.internal.ads;

public final class lI implements GG {
    public static final lI a = new lI();

    @Override
    public final boolean b(int i) {
        return i == 0 || i == 1 || i == 2 || i == 3;
    }
}
