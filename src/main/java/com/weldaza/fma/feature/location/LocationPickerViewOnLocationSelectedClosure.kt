/*
 * A (Location2) -> Unit function object whose invoke discards every location passed to it.
 */
package com.weldaza.fma.feature.location

import locations.Location2

internal class LocationPickerViewOnLocationSelectedClosure : (Location2) -> Unit {
    // Default no-op handler
    override fun invoke(it: Location2) {
    }
}
