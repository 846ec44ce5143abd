/*
 * Declares suspend reads of an enrollment schedule detail, keyed by schedule, user and site, and
 * of the schedule list for a site. Only the list call takes an optional source.
 */
package app.domain.repository

import com.mindbodyonline.domain.EnrollmentSchedule
import app.domain.model.EnrollmentScheduleDetail

interface EnrollmentRepository {

    suspend fun getEnrollmentScheduleDetail(
        classScheduleId: String,
        userId: String,
        siteId: String
    ): EnrollmentScheduleDetail

    suspend fun getEnrollmentSchedule(
        classScheduleId: String,
        siteId: String,
        source: DataSource? = null
    ): List<EnrollmentSchedule>
}
