/*
 * Each factory method maps a class type, appointment or class schedule onto the same three header
 * lines and leaves the footer empty. All times go through one formatter that turns epoch
 * milliseconds into a localized date-and-time range. Appointments hold LocalDateTime values, so
 * they are first placed in the device's time zone to get milliseconds.
 */
package header

import android.content.Context
import android.text.format.DateUtils
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import model.BookAndBuyHeaderModel
import java.time.LocalDateTime
import java.time.ZoneId

/** The header over the store for what is being bought for: its name, its time and its teacher. */
object BookAndBuyHeaderStateFactory {

    private class Header(val primary: CharSequence?, val secondary: CharSequence?, val tertiary: CharSequence?) : BookAndBuyHeaderModel {
        override fun primaryText() = primary
        override fun secondaryText() = secondary
        override fun tertiaryText() = tertiary
        override fun footerText(): CharSequence? = null
    }

    fun forClass(classType: ClassTypeObject, context: Context): BookAndBuyHeaderModel =
        Header(classType.name, time(context, classType.startDate?.time, classType.endDate?.time), classType.staffName)

    fun forAppointment(appointment: Appointment, context: Context): BookAndBuyHeaderModel =
        Header(appointment.sessionType.name, time(context, millis(appointment.localStartDateTime), appointment.localEndDateTime?.let(::millis)), appointment.staff?.name)

    fun forSchedule(schedule: ClassSchedule, context: Context): BookAndBuyHeaderModel =
        Header(schedule.name, time(context, schedule.startDate?.time, schedule.endDate?.time), schedule.staffName)

    private fun millis(dateTime: LocalDateTime) = dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * With no start the time line is null. With no end the range runs from the start to itself,
     * which shows a single moment.
     */
    private fun time(context: Context, start: Long?, end: Long?) =
        start?.let { DateUtils.formatDateRange(context, it, end ?: it, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME) }
}
