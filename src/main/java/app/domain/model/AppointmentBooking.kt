package app.domain.model

import java.time.LocalDateTime

/** The studio's confirmation of a booked appointment. */
data class AppointmentBooking(
    val visitId: String,
    val startDateTime: LocalDateTime,
    val endDateTime: LocalDateTime
)
