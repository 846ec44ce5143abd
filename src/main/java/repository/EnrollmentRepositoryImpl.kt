/*
 * Turns a callback-based SalesApi request into a suspending call: the coroutine waits until the
 * success or error listener resumes it. Cancelling the coroutine cancels the request. The detail
 * call fetches the schedule list and wraps it.
 */
package repository

import app.domain.model.EnrollmentScheduleDetail
import app.domain.repository.DataSource
import app.domain.repository.EnrollmentRepository
import com.android.volley.Request
import com.google.gson.reflect.TypeToken
import com.mindbodyonline.domain.EnrollmentSchedule
import config.AppConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import sales.SalesApi
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Enrollment schedules from the studio's sales server. */
class EnrollmentRepositoryImpl : EnrollmentRepository {

    override suspend fun getEnrollmentScheduleDetail(classScheduleId: String, userId: String, siteId: String) =
        EnrollmentScheduleDetail(getEnrollmentSchedule(classScheduleId, siteId))

    override suspend fun getEnrollmentSchedule(classScheduleId: String, siteId: String, source: DataSource?): List<EnrollmentSchedule> =
        suspendCancellableCoroutine { continuation ->
            val request = SalesApi.send<List<EnrollmentSchedule>>(Request.Method.GET,
                "${AppConfig.serverUrl}/sales/sites/$siteId/classschedules/$classScheduleId/enrollmentschedules", null,
                object : TypeToken<List<EnrollmentSchedule>>() {}.type,
                { continuation.resume(it) }, { continuation.resumeWithException(it) })
            // If the coroutine is already cancelled when this registers, the handler runs at once.
            // A resume that arrives after cancellation is ignored by the continuation.
            continuation.invokeOnCancellation { request.cancel() }
        }
}
