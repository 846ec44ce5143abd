/*
 * Each method builds a path under AppConfig.serverUrl, awaits the raw response text through send,
 * and parses it with org.json into a domain object. Dates go over the wire as local date-time
 * strings in the device's default zone, with no offset. Query values are URL-encoded, while path
 * segments such as siteId and visitId are inserted as given. A failed request, or a missing or
 * malformed JSON field, throws from the suspending call to its caller.
 */
package app.data.repository

import app.domain.model.AppointmentBooking
import app.domain.repository.AppointmentRepository
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.mindbodyonline.domain.AppointmentTypeVisit
import com.weldaza.fma.model.Time
import config.AppConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** [AppointmentRepository] on the studio's server (`AppConfig.serverUrl`), through Volley. */
class AppointmentRepositoryImpl(private val requestQueue: RequestQueue) : AppointmentRepository {

    override suspend fun getAppointmentVisit(siteId: String, visitId: String, userId: String): AppointmentTypeVisit {
        // getString and getLong throw JSONException when a key is missing. startDateTime must be
        // an ISO local date-time with no offset or zone, as LocalDateTime.parse requires.
        val visit = JSONObject(send(Request.Method.GET, "/appointments/sites/$siteId/visits/$visitId?userId=${encode(userId)}"))
        return AppointmentTypeVisit(
            id = visit.getString("id"),
            name = visit.getString("name"),
            sessionTypeId = visit.getString("sessionTypeId"),
            staffId = visit.getString("staffId"),
            staffName = visit.getString("staffName"),
            locationId = visit.getString("locationId"),
            localStartDateTime = LocalDateTime.parse(visit.getString("startDateTime")),
            durationMinutes = visit.getLong("durationMinutes")
        )
    }

    override suspend fun cancelAppointmentVisit(siteId: String, visitId: String, userId: String): Boolean =
        send(Request.Method.DELETE, "/appointments/sites/$siteId/visits/$visitId?userId=${encode(userId)}").toBoolean()

    override suspend fun getAppointmentPrice(sessionTypeId: String, staffId: String, siteId: String): Int =
        send(Request.Method.GET, "/appointments/sites/$siteId/session-types/$sessionTypeId/price?staffId=${encode(staffId)}").toInt()

    override suspend fun bookAppointment(
        sessionTypeId: String,
        staffId: String,
        startTime: Date,
        endTime: Date,
        notes: String,
        userId: String,
        locationId: String,
        siteId: String
    ): AppointmentBooking {
        // siteId goes in the path rather than the body. Both times are turned into device-zone
        // local date-time strings before they are put in the JSON.
        val request = JSONObject()
            .put("sessionTypeId", sessionTypeId)
            .put("staffId", staffId)
            .put("startTime", startTime.toLocalDateTime().toString())
            .put("endTime", endTime.toLocalDateTime().toString())
            .put("notes", notes)
            .put("userId", userId)
            .put("locationId", locationId)
        val booking = JSONObject(send(Request.Method.POST, "/appointments/sites/$siteId/bookings", request))
        return AppointmentBooking(
            visitId = booking.getString("visitId"),
            startDateTime = LocalDateTime.parse(booking.getString("startDateTime")),
            endDateTime = LocalDateTime.parse(booking.getString("endDateTime"))
        )
    }

    override suspend fun getAppointmentTimes(sessionTypeId: String, fromDate: Date, toDate: Date): List<Time> {
        val from = encode(fromDate.toLocalDateTime().toString())
        val to = encode(toDate.toLocalDateTime().toString())
        // Encoding matters because a local date-time string holds colons: 10:30 is sent as
        // 10%3A30.
        val times = JSONArray(send(Request.Method.GET, "/appointments/session-types/$sessionTypeId/times?from=$from&to=$to"))
        // Builds one Time per array element, in the server's order. An empty array gives an empty
        // list.
        return List(times.length()) { times.getJSONObject(it).let { time -> Time(time.getInt("hour"), time.getInt("minute")) } }
    }

    private suspend fun send(method: Int, path: String, body: JSONObject? = null): String =
        suspendCancellableCoroutine { continuation ->
            val request = object : StringRequest(
                method,
                AppConfig.serverUrl + path,
                { continuation.resume(it) },
                { continuation.resumeWithException(it) }
            ) {
                // With a JSON body, its text is sent as bytes in the platform default charset.
                // Without one, the call falls back to Volley's own body.
                override fun getBody(): ByteArray? = body?.toString()?.toByteArray() ?: super.getBody()
                // The JSON content type is declared for every method, including GET and DELETE,
                // which carry no body here.
                override fun getBodyContentType(): String = "application/json; charset=utf-8"
            }
            requestQueue.add(request)
            // Cancelling the coroutine cancels the Volley request, so neither listener resumes the
            // continuation afterwards.
            continuation.invokeOnCancellation { request.cancel() }
        }

    /**
     * Uses form encoding, so a space becomes '+': "a b" is sent as "a+b".
     */
    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    /**
     * Reads the Date's instant in the device's default zone, so the same Date gives different
     * strings on devices set to different zones.
     */
    private fun Date.toLocalDateTime() = LocalDateTime.ofInstant(toInstant(), ZoneId.systemDefault())
}
