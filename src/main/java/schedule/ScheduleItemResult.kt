package schedule

import com.mindbodyonline.domain.AppointmentTypeVisit

/** The schedule item that the appointment detail screen shows. */
data class ScheduleItemResult(val scheduleItem: AppointmentTypeVisit)
