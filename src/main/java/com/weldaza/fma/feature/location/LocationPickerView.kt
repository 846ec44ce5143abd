/*
 * Draws a 200dp map box with a place marker for each location, and below it a row with a radio
 * button for each location. The map is a flat projection: offsetOf and positionAt convert between
 * coordinates and pixels around the MapState centre. Taps are matched against markers, and drags
 * are summed and turned into a new centre when they end. The view keeps only its measured size;
 * callers own the selection and the map state.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.domain.model.MapEvent
import com.google.android.gms.maps.model.LatLng
import locations.Location2
import mapstates.MapState
import kotlin.math.pow

private val markerSize = 32.dp

/** The studio's locations on a map and in a list; the selected one is checked. */
@Composable
fun LocationPickerView(
    locations: List<Location2>,
    selectedLocation: Location2?,
    mapState: MapState,
    modifier: Modifier = Modifier,
    onLocationSelected: (Location2) -> Unit = LocationPickerViewOnLocationSelectedClosure(),
    onMarkerClick: (MapEvent) -> Unit = LocationPickerViewOnMarkerClickClosure(),
    onMapClick: (MapEvent, MapState) -> Unit = LocationPickerViewOnMapClickClosure(),
    onMapLongClick: (MapEvent, MapState) -> Unit = LocationPickerViewOnMapLongClickClosure(),
    onMapStateChange: (MapState) -> Unit = LocationPickerViewOnMapStateChangeClosure(),
) {
    // Zero until the first layout, so until then every projected point lands relative to the
    // top-left corner.
    var size by remember { mutableStateOf(IntSize.Zero) }
    // Half the 32dp marker in pixels, used both to centre each icon on its point and as the tap
    // radius, e.g. 32 px at density 2.
    val markerRadius = with(LocalDensity.current) { markerSize.toPx() } / 2
    fun eventAt(offset: Offset): MapEvent {
        // When markers overlap, the first location in list order wins; hit is null when no marker
        // is within the radius.
        val hit = locations.firstOrNull { (mapState.offsetOf(it.position, size) - offset).getDistance() <= markerRadius }
        return MapEvent(mapState.positionAt(offset, size), hit)
    }
    Column(modifier) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(200.dp)
                .background(MaterialTheme.colors.onSurface.copy(alpha = 0.08f))
                .onSizeChanged { size = it }
                .pointerInput(locations, mapState, size) {
                    // The block restarts whenever its keys change, so eventAt reads the current
                    // list, map state and size. A tap on a marker goes to onMarkerClick, elsewhere
                    // to onMapClick; a long press always goes to onMapLongClick.
                    detectTapGestures(
                        onTap = { offset ->
                            val event = eventAt(offset)
                            if (event.location != null) onMarkerClick(event) else onMapClick(event, mapState)
                        },
                        onLongPress = { offset -> onMapLongClick(eventAt(offset), mapState) }
                    )
                }
                .pointerInput(mapState, size) {
                    var dragged = Offset.Zero
                    // The map moves only when the drag ends, opposite to the finger: the new
                    // centre is the position under the box centre minus the total drag. E.g. at
                    // zoom 12 (about 2913 px per degree), dragging 100 px right moves the centre
                    // about 0.034 degrees west.
                    detectDragGestures(
                        onDragStart = { dragged = Offset.Zero },
                        onDragEnd = {
                            val center = Offset(size.width / 2f, size.height / 2f) - dragged
                            onMapStateChange(mapState.copy(center = mapState.positionAt(center, size)))
                        }
                    ) { _, drag -> dragged += drag }
                }
        ) {
            locations.forEach { location ->
                val offset = mapState.offsetOf(location.position, size)
                Icon(
                    Icons.Filled.Place,
                    contentDescription = location.name,
                    tint = if (location == selectedLocation) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
                    modifier = Modifier
                        .offset { IntOffset((offset.x - markerRadius).toInt(), (offset.y - markerRadius).toInt()) }
                        .size(markerSize)
                )
            }
        }
        // The row and its radio button report the same selection; the check uses data-class
        // equality, so equal locations both show as checked.
        locations.forEach { location ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { onLocationSelected(location) }
                    .padding(16.dp)
            ) {
                RadioButton(selected = location == selectedLocation, onClick = { onLocationSelected(location) })
                Column(Modifier.padding(start = 16.dp)) {
                    Text(location.name, style = MaterialTheme.typography.subtitle1)
                    Text(location.address, style = MaterialTheme.typography.body2)
                }
            }
        }
    }
}

/** Where [position] lies on a map of [size] pixels (an equirectangular projection around the centre). */
private fun MapState.offsetOf(position: LatLng, size: IntSize): Offset {
    // East is right and north is up, so latitude is subtracted on the y axis; e.g. at zoom 0 a
    // point 10 degrees east sits about 7 px right of centre.
    val pixelsPerDegree = pixelsPerDegree()
    return Offset(
        size.width / 2f + ((position.longitude - center.longitude) * pixelsPerDegree).toFloat(),
        size.height / 2f - ((position.latitude - center.latitude) * pixelsPerDegree).toFloat()
    )
}

/**
 * Inverse of offsetOf: the box centre maps back to center.
 */
private fun MapState.positionAt(offset: Offset, size: IntSize): LatLng {
    val pixelsPerDegree = pixelsPerDegree()
    return LatLng(
        center.latitude - (offset.y - size.height / 2f) / pixelsPerDegree,
        center.longitude + (offset.x - size.width / 2f) / pixelsPerDegree
    )
}

/**
 * The scale doubles with each zoom level: 256 px span 360 degrees at zoom 0, about 2913 px per
 * degree at zoom 12.
 */
private fun MapState.pixelsPerDegree(): Double = 256 * 2.0.pow(zoom.toDouble()) / 360
