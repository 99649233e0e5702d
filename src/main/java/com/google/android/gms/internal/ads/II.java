/*
 * Keeps one shared default II, built and passed to DG.m when the class loads, and answers u by the
 * kind from MethodKinds.ordinalOf: 0 gives the byte 1, 2 a kH over the default instance and an
 * object table, 3 a new II, 4 a new yI(4), 5 the default instance and 6 the lazily made parser.
 */
package com.google.android.gms.internal.ads;

import kinds.MethodKinds;

public final class II extends DG {
    private static volatile gH zzb;
    private static final II zza = new II();
    private int zzc;
    private boolean zzj;
    private double zzk;
    private int zzm;
    private boolean zzn;
    private boolean zzo;
    private boolean zzp;
    private boolean zzu;
    private String zzd = "";
    private String zze = "";
    private int zzf = 4;
    private LG zzg = jH.U;
    private String zzh = "";
    private String zzi = "";
    /**
     * zzl starts as the same object as zzg, because field initializers run in declaration order
     * and zzg is set first.
     */
    private LG zzl = zzg;

    static {
        DG.m(II.class, zza);
    }

    public static II y() {
        return zza;
    }

    @Override
    public final Object u(int i, DG dg) {
        int ordinal = MethodKinds.ordinalOf(i);
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                // Every other ordinal, 1 included, ends here and raises a
                                // NullPointerException.
                                throw null;
                            }
                            // Double-checked locking: zzb is volatile and is reread under the
                            // class lock, so only one CG is ever stored.
                            gH parser = II.zzb;
                            if (parser == null) {
                                synchronized (II.class) {
                                    parser = II.zzb;
                                    if (parser == null) {
                                        parser = new CG();
                                        II.zzb = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return II.zza;
                    }
                    return new yI(4);
                }
                return new II();
            }
            Object[] objArr = {"", "", "", HI.a, "", "", "", "", "", "", GI.class, "", "",
                    FI.a, "", "", "", ""};
            II defaultInstance = II.zza;
            return new kH(defaultInstance,
                    "",
                    objArr);
        }
        return (byte) 1;
    }
}
