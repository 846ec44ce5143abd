/*
 * Stand-in for the studio's appointment API: appointment visits, the times an appointment type can
 * start, booking, cancelling and prices, on in-memory data. The seed's "appointments" part holds the
 * session types, the staff's availability and the booked visits.
 */
package studio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import studio.StudioServer.Response;

public final class AppointmentEndpoints {

    /** Appointments start on the quarter hour. */
    private static final int STEP_MINUTES = 15;
    private static final String SITE = "/appointments/sites/([^/]+)";

    private JSONObject sessionTypes = new JSONObject();
    private JSONObject staff = new JSONObject();
    private JSONArray availability = new JSONArray();
    private final List<JSONObject> visits = new ArrayList<>();
    private int nextId = 1;

    public AppointmentEndpoints(StudioServer server) {
        server.route("GET", SITE + "/visits/([^/]+)", r -> {
            JSONObject visit = visit(r.path.get(0), r.path.get(1), r.query.get("userId"));
            if (visit == null) return Response.status(404, "no such visit");
            JSONObject type = sessionTypes.getJSONObject(visit.getString("sessionTypeId"));
            return Response.json(new JSONObject(visit, new String[] {"id", "sessionTypeId", "staffId", "locationId", "startDateTime"})
                    .put("name", type.getString("name"))
                    .put("staffName", staff.getString(visit.getString("staffId")))
                    .put("durationMinutes", type.getInt("durationMinutes")));
        });
        server.route("DELETE", SITE + "/visits/([^/]+)", r ->
                Response.json(visits.remove(visit(r.path.get(0), r.path.get(1), r.query.get("userId")))));
        server.route("GET", "/appointments/session-types/([^/]+)/times", r -> {
            LocalDateTime from = LocalDateTime.parse(r.query.get("from"));
            LocalDateTime to = LocalDateTime.parse(r.query.get("to"));
            TreeSet<LocalTime> times = new TreeSet<>();
            for (LocalDateTime start : startTimes(r.path.get(0), null)) {
                if (!start.isBefore(from) && start.isBefore(to)) times.add(start.toLocalTime());
            }
            JSONArray body = new JSONArray();
            for (LocalTime time : times) body.put(new JSONObject().put("hour", time.getHour()).put("minute", time.getMinute()));
            return Response.json(body);
        });
        server.route("GET", SITE + "/session-types/([^/]+)/price", r -> {
            JSONObject type = sessionTypes.optJSONObject(r.path.get(1));
            return type == null ? Response.status(404, "no such session type") : Response.json(type.getInt("price"));
        });
        server.route("POST", SITE + "/bookings", r -> {
            JSONObject booking = new JSONObject(r.body);
            LocalDateTime start = LocalDateTime.parse(booking.getString("startTime"));
            if (!startTimes(booking.getString("sessionTypeId"), booking.getString("staffId")).contains(start)) {
                return Response.status(409, "the staff member is not free at that time");
            }
            JSONObject visit = new JSONObject(booking, new String[] {"sessionTypeId", "staffId", "locationId", "notes", "userId"})
                    .put("id", String.valueOf(nextId++))
                    .put("siteId", r.path.get(0))
                    .put("startDateTime", start.toString())
                    .put("endDateTime", booking.getString("endTime"));
            visits.add(visit);
            return Response.json(new JSONObject().put("visitId", visit.get("id"))
                    .put("startDateTime", visit.get("startDateTime")).put("endDateTime", visit.get("endDateTime")));
        });
    }

    /** Takes the seed's "appointments" part: sessionTypes {id: {name, durationMinutes, price}}, staff {id: name},
     *  availability [{sessionTypeId, staffId, start, end}] and visits [{id, siteId, userId, sessionTypeId, staffId,
     *  locationId, startDateTime, endDateTime}]. */
    public void seed(JSONObject data) {
        if (data == null) return;
        if (data.optJSONObject("sessionTypes") != null) sessionTypes = data.optJSONObject("sessionTypes");
        if (data.optJSONObject("staff") != null) staff = data.optJSONObject("staff");
        if (data.optJSONArray("availability") != null) availability = data.optJSONArray("availability");
        JSONArray seeded = data.optJSONArray("visits");
        for (int i = 0; seeded != null && i < seeded.length(); i++) visits.add(seeded.optJSONObject(i));
    }

    private JSONObject visit(String siteId, String visitId, String userId) throws JSONException {
        for (JSONObject visit : visits) {
            if (visit.getString("siteId").equals(siteId) && visit.getString("id").equals(visitId)
                    && visit.getString("userId").equals(userId)) return visit;
        }
        return null;
    }

    /** Where an appointment of the session type fits whole in a staff member's availability without
     *  overlapping that member's booked visits; staffId null for any member. */
    private List<LocalDateTime> startTimes(String sessionTypeId, String staffId) throws JSONException {
        List<LocalDateTime> starts = new ArrayList<>();
        JSONObject type = sessionTypes.optJSONObject(sessionTypeId);
        if (type == null) return starts;
        Duration length = Duration.ofMinutes(type.getInt("durationMinutes"));
        for (int i = 0; i < availability.length(); i++) {
            JSONObject window = availability.getJSONObject(i);
            if (!window.getString("sessionTypeId").equals(sessionTypeId)) continue;
            if (staffId != null && !window.getString("staffId").equals(staffId)) continue;
            LocalDateTime end = LocalDateTime.parse(window.getString("end"));
            for (LocalDateTime start = LocalDateTime.parse(window.getString("start"));
                 !start.plus(length).isAfter(end); start = start.plusMinutes(STEP_MINUTES)) {
                if (isFree(window.getString("staffId"), start, start.plus(length))) starts.add(start);
            }
        }
        return starts;
    }

    private boolean isFree(String staffId, LocalDateTime start, LocalDateTime end) throws JSONException {
        for (JSONObject visit : visits) {
            if (visit.getString("staffId").equals(staffId)
                    && LocalDateTime.parse(visit.getString("startDateTime")).isBefore(end)
                    && LocalDateTime.parse(visit.getString("endDateTime")).isAfter(start)) return false;
        }
        return true;
    }
}
