package com.weldaza.fma.feature.location

import mapstates.MapState

internal class LocationPickerViewLocationPickerViewClosure7 : (MapState) -> Unit {
    // Default no-op handler
    override fun invoke(it: MapState) {
    }
}
