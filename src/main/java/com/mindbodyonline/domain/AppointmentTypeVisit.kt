package com.mindbodyonline.domain

import java.time.LocalDateTime

/** A visit of an appointment type: what is booked, with whom, where and when. */
data class AppointmentTypeVisit(
    val id: String,
    val name: String,
    val sessionTypeId: String,
    val staffId: String,
    val staffName: String,
    val locationId: String,
    val localStartDateTime: LocalDateTime,
    val durationMinutes: Long
)
