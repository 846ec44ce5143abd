package locations

import com.google.android.gms.maps.model.LatLng

/** One of the studio's locations, as the location picker lists it and marks it on its map. */
data class Location2(
    val id: Int,
    val name: String,
    val address: String,
    val position: LatLng
)
