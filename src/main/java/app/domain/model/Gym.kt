package app.domain.model

/** The studio's location that the app books and sells for. */
data class Gym(val id: Long, val studio: String, val locationId: Int?)
