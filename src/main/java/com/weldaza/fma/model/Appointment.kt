package com.weldaza.fma.model

import java.io.Serializable
import java.time.LocalDateTime
import java.util.Date

/** An appointment to buy for: a session type at a time, with a staff member at a location. */
class Appointment(
    val sessionType: SessionType,
    val localStartDateTime: LocalDateTime,
    val localEndDateTime: LocalDateTime? = null,
    val staff: Staff? = null,
    val location: Location? = null,
) : Serializable

class SessionType(val id: Int, val name: String) : Serializable

/** The schedule of an enrollment's sessions, from its start to its end date. */
class ClassSchedule(val id: Int, val name: String, val startDate: Date? = null, val endDate: Date? = null, val staffName: String? = null) : Serializable
