package mapstates

import com.google.android.gms.maps.model.LatLng

/** What the locations map shows: its centre and zoom level. */
data class MapState(
    val center: LatLng,
    val zoom: Float
)
