/*
 * Stand-in for the studio server's member endpoints: cancelling the member's visits
 * and the members' votes on reviews, kept per client and review. In-memory state.
 */
package studio;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MemberEndpoints {

    /** "siteId/visitId" -> whether the visit is cancelled. */
    private final Map<String, Boolean> visits = new ConcurrentHashMap<>();
    /** "clientId/reviewId" -> "UpVote" or "DownVote". */
    private final Map<String, String> votes = new ConcurrentHashMap<>();

    MemberEndpoints(StudioServer server) {
        server.route("POST", "/sites/([^/]+)/visits/(\\d+)/cancel", request -> {
            String key = request.path.get(0) + "/" + request.path.get(1);
            if (visits.replace(key, true) == null) {
                return StudioServer.Response.status(404, "no visit " + key);
            }
            return StudioServer.Response.json(new JSONObject().put("cancelled", true));
        });
        server.route("PUT", "/reviews/(\\d+)/votes", request -> {
            String client = request.headers.get("x-client-id");
            String vote = new JSONObject(request.body).getString("vote");
            if (client == null) {
                return StudioServer.Response.status(401, "no client");
            }
            votes.put(client + "/" + request.path.get(0), vote);
            return StudioServer.Response.json(new JSONObject().put("vote", vote));
        });
        server.route("GET", "/reviews/(\\d+)/relation", request -> {
            String vote = votes.getOrDefault(request.headers.get("x-client-id") + "/" + request.path.get(0), "NoVote");
            return StudioServer.Response.json(new JSONObject().put("relation", vote));
        });
    }

    /** Adds a visit that the member may cancel. */
    public void addVisit(String siteId, long visitId) {
        visits.put(siteId + "/" + visitId, false);
    }

    public boolean isCancelled(String siteId, long visitId) {
        return Boolean.TRUE.equals(visits.get(siteId + "/" + visitId));
    }

    /** Seeds the visits: [{"siteId": "...", "visitId": 1}, ...]. */
    void seed(JSONArray seedVisits) {
        for (int i = 0; seedVisits != null && i < seedVisits.length(); i++) {
            JSONObject visit = seedVisits.optJSONObject(i);
            addVisit(visit.optString("siteId"), visit.optLong("visitId"));
        }
    }
}
