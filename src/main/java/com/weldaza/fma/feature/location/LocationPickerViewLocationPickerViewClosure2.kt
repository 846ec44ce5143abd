package com.weldaza.fma.feature.location

import app.domain.model.MapEvent

internal class LocationPickerViewLocationPickerViewClosure2 : (MapEvent) -> Unit {
    // Default no-op handler
    override fun invoke(it: MapEvent) {
    }
}
