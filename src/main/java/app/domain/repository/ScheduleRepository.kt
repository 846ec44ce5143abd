/*
 * Declares a suspend fetch of schedules for the given params from a chosen source.
 */
package app.domain.repository

import app.domain.model.Schedule
import app.domain.param.ScheduleParams

interface ScheduleRepository {

    suspend fun getSchedules(param: ScheduleParams, source: DataSource): List<Schedule>
}
