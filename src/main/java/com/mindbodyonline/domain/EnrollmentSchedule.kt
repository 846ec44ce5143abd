package com.mindbodyonline.domain

import java.util.Date

/** One session of an enrollment's class schedule. */
class EnrollmentSchedule(val classInstanceId: String = "", val startDate: Date? = null, val isCanceled: Boolean = false)

/** The sessions still to come: not canceled and not started yet. */
fun List<EnrollmentSchedule>.getActiveCount() = count { !it.isCanceled && it.startDate?.after(Date()) == true }
