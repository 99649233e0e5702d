/*
 * Checks the kind-dispatch of u on II.y(), the range check of lI.a.b and how zze.zza wraps
 * binders, using only the results those calls return.
 */
package com.google.android.gms.internal.ads

import android.os.Binder
import com.google.android.gms.internal.ads_identifier.zze
import identifier.AdvertisingIdServiceProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Test
    fun answersEachMethodKind() {
        val ii = II.y()
        // Kinds 1, 3, 4, 5, 6 and 7 return values, while 0, 2 and 8 throw when given a null
        // argument.
        assertEquals(1.toByte(), ii.u(1, null))
        val info = ii.u(3, null) as kH
        // Eighteen entries, all empty strings except indexes 3, 10 and 13.
        val objects = MutableList<Any>(18) { "" }.also { it[3] = HI.a; it[10] = GI::class.java; it[13] = FI.a }
        assertEquals(listOf(ii, "", objects), listOf(info.defaultInstance, info.info, info.objects.toList()))
        // Kind 3 builds a new object on each call.
        assertTrue(info !== ii.u(3, null))
        assertTrue(ii.u(4, null).let { it is II && it !== ii })
        assertTrue(ii.u(5, null) is yI)
        assertSame(ii, ii.u(6, null))
        // Kind 7 returns the same instance every time.
        assertTrue(ii.u(7, null).let { it is CG && it === ii.u(7, null) })
        for (kind in listOf(0, 2, 8)) assertThrows(NullPointerException::class.java) { ii.u(kind, null) }
    }

    @Test
    fun verifiesZeroToThree() {
        // Inputs -1 through 4 show that only 0 to 3 pass.
        assertEquals(listOf(false, true, true, true, true, false), (-1..4).map { lI.a.b(it) })
    }

    @Test
    fun bindsTheAdvertisingIdService() {
        assertNull(zze.zza(null))
        val local = object : zze() {}
        // A local instance is returned as is.
        assertSame(local, zze.zza(local))
        val binder = Binder()
        val proxy = zze.zza(binder)
        assertTrue(proxy is AdvertisingIdServiceProxy)
        // A plain Binder is wrapped in a proxy that hands back that same binder.
        assertSame(binder, proxy.asBinder())
    }
}
