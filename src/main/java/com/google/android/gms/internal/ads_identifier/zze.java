/*
 * Turns a Binder into an AdvertisingIdService, returning null for a null binder.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

import identifier.AdvertisingIdService;
import identifier.AdvertisingIdServiceProxy;

public abstract class zze extends zzb implements AdvertisingIdService {
    public static AdvertisingIdService zza(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface yields the service object itself when it lives in this process;
        // otherwise a proxy forwards calls over the binder.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (localInterface instanceof AdvertisingIdService) {
            return (AdvertisingIdService) localInterface;
        }
        return new AdvertisingIdServiceProxy(iBinder);
    }
}
