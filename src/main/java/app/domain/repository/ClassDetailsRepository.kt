/*
 * Declares reads of class details and payment status, plus calendar side effects for bookings.
 * Details and payment status come as Flows of nullable values, and details also as a suspend call;
 * each takes an optional source. The List<Long> returned by addClassesToCalendar has the same type
 * as the calendarEventIds that scheduleClassReminders takes.
 */
package app.domain.repository

import com.weldaza.fma.core.domain.ClassPaymentStatusType
import app.domain.model.ClassPaymentStatus
import app.domain.model.UserBooking
import kotlinx.coroutines.flow.Flow

interface ClassDetailsRepository {

    suspend fun getClassPaymentStatuses(): List<ClassPaymentStatus>

    fun fetchClassPaymentStatus(
        classId: Long,
        subscriberId: Long,
        source: DataSource? = null
    ): Flow<ClassPaymentStatusType?>

    /**
     * Returns an Int. Here userFirstName defaults to null, while addClassesToCalendar requires it
     * to be passed, even though it may be null.
     */
    suspend fun removeClassesFromCalendar(
        classes: List<UserBooking>,
        userFirstName: String? = null
    ): Int

    fun fetchClassDetails(
        classId: Long,
        subscriberId: Long,
        source: DataSource? = null
    ): Flow<UserBooking?>

    suspend fun addClassesToCalendar(
        calendarId: Long,
        classes: List<UserBooking>,
        userFirstName: String?
    ): List<Long>

    suspend fun scheduleClassReminders(reminderTimeInMinutes: Int, calendarEventIds: List<Long>): List<Long>

    suspend fun fetchClassDetailsSuspend(
        classId: Long,
        subscriberId: Long,
        source: DataSource? = null
    ): UserBooking?
}
