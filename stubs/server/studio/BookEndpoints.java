/*
 * Stand-in for the studio's book-categories endpoint: the categories that a location books (the tabs of
 * the app's Book screen), each with the names of the passes that pay for it, on in-memory data. The
 * seed's "bookCategories" part lists them; tests add their own, make the endpoint fail or hold its answers.
 */
package studio;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import studio.StudioServer.Response;

public final class BookEndpoints {

    private final List<JSONObject> categories = new CopyOnWriteArrayList<>();
    private volatile int failureStatus;
    private volatile CountDownLatch gate = new CountDownLatch(0);

    public BookEndpoints(StudioServer server) {
        server.route("GET", "/book/categories", request -> {
            gate.await();
            if (failureStatus != 0) return Response.status(failureStatus, "book categories are not available");
            String locationId = request.query.get("locationId");
            JSONArray body = new JSONArray();
            for (JSONObject category : categories) {
                if (locationId == null || String.valueOf(category.getInt("locationId")).equals(locationId)) {
                    body.put(new JSONObject().put("name", category.getString("name")).put("passes", category.getJSONArray("passes")));
                }
            }
            return Response.json(body);
        });
    }

    /** Adds a category that the location books, with the names of its passes. */
    public void addCategory(int locationId, String name, String... passes) throws Exception {
        categories.add(new JSONObject().put("locationId", locationId).put("name", name).put("passes", new JSONArray(passes)));
    }

    /** Makes the endpoint answer with this error status; 0 answers normally again. */
    public void fail(int status) {
        failureStatus = status;
    }

    /** Holds the answers until {@link #release()}. */
    public void hold() {
        gate = new CountDownLatch(1);
    }

    public void release() {
        gate.countDown();
    }

    void seed(JSONArray data) {
        for (int i = 0; data != null && i < data.length(); i++) categories.add(data.optJSONObject(i));
    }
}
