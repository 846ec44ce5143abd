package app.domain.param

/** The location whose book categories are asked for (all of the site's when null). */
data class PassesParams(val locationId: Int?)
