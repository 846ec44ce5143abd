/*
 * Declares suspend calls covering an appointment's lifecycle: read or cancel a visit, price a
 * session type with a staff member, list times in a date range, and book one.
 */
package app.domain.repository

import com.weldaza.fma.model.Time
import com.mindbodyonline.domain.AppointmentTypeVisit
import app.domain.model.AppointmentBooking
import java.util.Date

interface AppointmentRepository {

    suspend fun getAppointmentVisit(
        siteId: String,
        visitId: String,
        userId: String
    ): AppointmentTypeVisit

    suspend fun cancelAppointmentVisit(
        siteId: String,
        visitId: String,
        userId: String
    ): Boolean

    suspend fun getAppointmentPrice(
        sessionTypeId: String,
        staffId: String,
        siteId: String
    ): Int

    /**
     * Start and end are passed as separate Date values, and all identifiers are strings; the
     * result is a booking object rather than a success flag.
     */
    suspend fun bookAppointment(
        sessionTypeId: String,
        staffId: String,
        startTime: Date,
        endTime: Date,
        notes: String,
        userId: String,
        locationId: String,
        siteId: String
    ): AppointmentBooking

    suspend fun getAppointmentTimes(
        sessionTypeId: String,
        fromDate: Date,
        toDate: Date
    ): List<Time>
}
