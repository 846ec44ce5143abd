/*
 * A (MapState) -> Unit function object whose invoke discards every map state passed to it.
 */
package com.weldaza.fma.feature.location

import mapstates.MapState

internal class LocationPickerViewOnMapStateChangeClosure : (MapState) -> Unit {
    // Default no-op handler
    override fun invoke(it: MapState) {
    }
}
