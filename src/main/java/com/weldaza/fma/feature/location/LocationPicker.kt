/*
 * Keeps the picker's selection and map view in Compose state and passes them to
 * LocationPickerView, which draws them and reports gestures back. A marker or a row selects a
 * location: it is recorded, the map recentres on it, and then the caller is told.
 */
package com.weldaza.fma.feature.location

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.model.LatLng
import locations.Location2
import mapstates.MapState

/** A [LocationPickerView] that keeps its own selection and map; a marker or row selects its location. */
@Composable
fun LocationPicker(
    locations: List<Location2> = emptyList(),
    onLocationSelected: (Location2) -> Unit = LocationPickerViewOnLocationSelectedClosure()
) {
    var selectedLocation by remember { mutableStateOf<Location2?>(null) }
    // Keyed on locations, so a new list resets the map to its first location at zoom 12, or to 0,0
    // when empty; the selection is kept.
    var mapState by remember(locations) {
        mutableStateOf(MapState(locations.firstOrNull()?.position ?: LatLng(0.0, 0.0), 12f))
    }
    val select = { location: Location2 ->
        selectedLocation = location
        mapState = mapState.copy(center = location.position)
        onLocationSelected(location)
    }
    LocationPickerView(
        locations = locations,
        selectedLocation = selectedLocation,
        mapState = mapState,
        onLocationSelected = select,
        onMarkerClick = { event -> event.location?.let(select) },
        onMapStateChange = { mapState = it }
    )
}
