package app.domain.model

import com.mindbodyonline.domain.EnrollmentSchedule

/** An enrollment's class schedule as the user sees it: its sessions. */
class EnrollmentScheduleDetail(val schedules: List<EnrollmentSchedule>)
