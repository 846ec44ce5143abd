/*
 * A (MapEvent) -> Unit function object whose invoke discards every event passed to it.
 */
package com.weldaza.fma.feature.location

import app.domain.model.MapEvent

internal class LocationPickerViewOnMarkerClickClosure : (MapEvent) -> Unit {
    // Default no-op handler
    override fun invoke(it: MapEvent) {
    }
}
