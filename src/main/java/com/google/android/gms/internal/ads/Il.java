/*
 * Each a() call returns the R field of the held D9, cast to sb.
 */
package com.google.android.gms.internal.ads;

public final class Il implements TI {
    public final D9 a;

    public Il(D9 source) {
        this.a = source;
    }

    @Override
    public final Object a() {
        return (sb) this.a.R;
    }
}
