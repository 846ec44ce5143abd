package app.domain.model

import com.google.android.gms.maps.model.LatLng
import locations.Location2

/** A tap on the locations map: where it landed and the location whose marker it hit, if any. */
data class MapEvent(
    val position: LatLng,
    val location: Location2? = null
)
