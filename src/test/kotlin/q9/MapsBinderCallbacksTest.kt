/*
 * Checks the maps callback Binder stubs by hand-building transactions. Each test writes an
 * interface token and binders into a Parcel, calls transact with a code and reads the reply. The
 * stubs must route known codes to their listener methods, hand incoming binders to them wrapped in
 * proxy objects, and write results or exceptions to the reply. They must refuse unknown codes,
 * wrong tokens and leftover data. The data and reply parcels and the calls list are shared within
 * a test, so tests rewind or empty the parcels between transactions.
 */
package q9

import android.os.BadParcelableException
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.google.android.gms.dynamic.IObjectWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapsBinderCallbacksTest {

    private val data = Parcel.obtain()
    private val reply = Parcel.obtain()
    private val calls = mutableListOf<String>()
    private val markerBinder = Binder()
    /**
     * Backed by a Binder of its own, so the binder written to the reply can be compared by
     * identity.
     */
    private val view = object : IObjectWrapper {
        private val binder = Binder()
        override fun asBinder(): IBinder = binder
    }

    @After
    fun recycle() {
        data.recycle()
        reply.recycle()
    }

    /**
     * Writes the token, then each binder in order. The data parcel is not rewound here, so callers
     * reset its position or size before reusing it.
     */
    private fun transact(stub: m9.i_2, descriptor: String, code: Int, vararg binders: IBinder?): Boolean {
        data.writeInterfaceToken(descriptor)
        binders.forEach { data.writeStrongBinder(it) }
        return stub.transact(code, data, reply, 0)
    }

    private val markerClick = object : OnMarkerClickListenerStub() {
        override fun onMarkerClick(marker: m9.b_2): Boolean {
            // Records whether the marker handed over wraps the very binder that was sent.
            calls += "click " + (marker.asBinder() === markerBinder)
            return true
        }
    }

    @Test
    fun mapReadyHandsTheListenerTheMapDelegate() {
        var delegate: IGoogleMapDelegate? = null
        val callback = object : OnMapReadyCallbackStub() {
            override fun onMapReady(map: IGoogleMapDelegate?) {
                delegate = map
            }
        }
        val remoteMap = Binder()

        assertTrue(transact(callback, "com.google.android.gms.maps.internal.IOnMapReadyCallback", 1, remoteMap))

        // Throws if the stub wrote an exception; otherwise it moves past the reply header.
        reply.readException()
        assertTrue(delegate is GoogleMapDelegateProxy)
        assertSame(remoteMap, delegate!!.asBinder())
    }

    @Test
    fun markerClickAndDragReachTheirListenerMethods() {
        assertTrue(transact(markerClick, "com.google.android.gms.maps.internal.IOnMarkerClickListener", 1, markerBinder))
        reply.readException()
        // The listener's true return is written as int 1.
        assertEquals(1, reply.readInt())

        val drag = object : OnMarkerDragListenerStub() {
            override fun v0(marker: m9.b_2) {
                calls += "drag start"
            }

            override fun b(marker: m9.b_2) {
                calls += "drag"
            }

            override fun s(marker: m9.b_2) {
                calls += "drag end"
            }
        }
        // Codes 1, 2 and 3 reach v0, b and s in that order, as the recorded calls show.
        for (code in 1..3) {
            // Rewinding makes each transaction overwrite the parcel from the start.
            data.setDataPosition(0)
            assertTrue(transact(drag, "com.google.android.gms.maps.internal.IOnMarkerDragListener", code, markerBinder))
        }

        assertEquals(listOf("click true", "drag start", "drag", "drag end"), calls)
    }

    @Test
    fun infoWindowAdapterWritesTheViewItReturns() {
        val adapter = object : InfoWindowAdapterStub() {
            override fun s(marker: m9.b_2): IObjectWrapper = view.also { calls += "window" }
            override fun b(marker: m9.b_2): IObjectWrapper? = null.also { calls += "contents" }
        }

        assertTrue(transact(adapter, "com.google.android.gms.maps.internal.IInfoWindowAdapter", 1, markerBinder))
        reply.readException()
        // Code 1 calls s and writes the binder of the wrapper it returns.
        assertSame(view.asBinder(), reply.readStrongBinder())

        data.setDataPosition(0)
        reply.setDataPosition(0)
        assertTrue(transact(adapter, "com.google.android.gms.maps.internal.IInfoWindowAdapter", 2, markerBinder))
        reply.readException()
        // Code 2 calls b, and its null result is written as a null binder.
        assertNull(reply.readStrongBinder())
        assertEquals(listOf("window", "contents"), calls)
    }

    @Test
    fun unknownCallsWrongInterfacesAndLeftoverDataAreRefused() {
        // The unknown code 2 makes transact return false without calling the listener.
        assertFalse(transact(markerClick, "com.google.android.gms.maps.internal.IOnMarkerClickListener", 2, markerBinder))

        data.setDataPosition(0)
        // A token for another interface leaves a SecurityException in the reply.
        transact(markerClick, "com.google.android.gms.maps.internal.IInfoWindowAdapter", 1, markerBinder)
        assertEquals(SecurityException::class.java, runCatching { reply.readException() }.exceptionOrNull()?.javaClass)

        // Empties both parcels so the next transaction starts clean.
        data.setDataSize(0)
        reply.setDataSize(0)
        // The second binder is left unread, which the stub reports as a BadParcelableException in
        // the reply.
        transact(markerClick, "com.google.android.gms.maps.internal.IOnMarkerClickListener", 1, markerBinder, markerBinder)
        assertEquals(BadParcelableException::class.java, runCatching { reply.readException() }.exceptionOrNull()?.javaClass)
        // None of the refused transactions reached onMarkerClick.
        assertTrue(calls.isEmpty())
    }
}
