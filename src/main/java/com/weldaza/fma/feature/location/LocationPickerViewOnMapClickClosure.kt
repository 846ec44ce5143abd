package com.weldaza.fma.feature.location

import app.domain.model.MapEvent
import mapstates.MapState

/**
 * Holds no state, so one instance can be shared by every caller.
 */
internal class LocationPickerViewOnMapClickClosure : (MapEvent, MapState) -> Unit {
    // Default no-op handler; both arguments are ignored
    override fun invoke(event: MapEvent, state: MapState) {
    }
}
