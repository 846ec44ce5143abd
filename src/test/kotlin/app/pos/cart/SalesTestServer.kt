/*
 * Holds one StudioServer for the store's tests, builds catalogue items as JSON, seeds the server
 * and points AppConfig at it. awaitUntil is how tests wait for Volley replies delivered on the
 * Robolectric main looper.
 */
package app.pos.cart

import android.os.Looper
import config.AppConfig
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import studio.StudioServer
import java.time.Duration

/** The studio server with the store's seed data, shared by the store's tests. */
object SalesTestServer {
    /**
     * Lazy, so the server starts on first use and is then shared by every test in the same JVM.
     */
    val server by lazy { StudioServer(0) }

    /**
     * Extra pairs are added after the defaults, so a repeated key wins, as in "itemType" to
     * "Package" or "usedAtLocationId" to [2].
     */
    fun item(id: Int, category: Int, price: Int, vararg more: Pair<String, Any>) = JSONObject(
        mapOf("id" to "$id", "name" to "Item $id", "price" to price, "itemType" to "Item", "serviceCategoryId" to category,
            "usedAtLocationId" to JSONArray(listOf(1))) + more
    )

    /** Seeds the catalogue (default: two items and a contract package in category 5) and points the app at the server. */
    fun seed(catalog: List<JSONObject> = listOf(
        item(1, 5, 20, "classTypeIds" to JSONArray(listOf(7)), "sessionCount" to 4),
        item(2, 5, 150, "isDeal" to true, "sessionTypeIds" to JSONArray(listOf(3))),
        item(3, 42096, 99, "itemType" to "Package", "hasContract" to true),
    )) {
        // Set on every seed, so the sales calls reach this server from the next request on.
        AppConfig.serverUrl = server.url()
        // Reset here because a test may set it to 0.
        server.sales.feedLifetime = 600
        // Replaces the whole seed; the catalogue is added to the sales object after parsing so
        // callers can pass their own item list.
        server.seed(JSONObject("""{"sales": {
            "discountCodes": {"TEN": 10},
            "paymentMethods": {"card-1": {"id": "card-1", "type": "CreditCard"}},
            "paymentConfiguration": {"billingInfoItems": [{"name": "PostalCode"}, {"name": "Country"}]},
            "billingInfoItems": [{"id": 11, "name": "PostalCode"}, {"id": 12, "name": "Country"}],
            "countries": [{"code": "CA", "name": "Canada"}, {"code": "US", "name": "United States"}],
            "studio": {"settings": {"currencyCode": "USD"}, "saleOnlineEnabled": true},
            "clients": {"100015": {"id": "c-1", "uniqueId": "100015001", "firstName": "Ada"}},
            "enrollmentSchedules": {"21": [{"classInstanceId": "31", "startDate": "2099-01-01T10:00:00"}]}
        }}""").apply { getJSONObject("sales").put("catalog", JSONArray(catalog)) })
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    fun awaitUntil(condition: () -> Boolean) {
        // At most 300 rounds, each advancing the looper's clock by 100 ms, which gives 30 s of
        // simulated time and a few seconds of real time.
        repeat(300) {
            if (condition()) return
            // Advancing the clock lets delayed tasks such as polling retries run, not just tasks
            // that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Gives Volley's background threads time to post their replies to the main looper.
            Thread.sleep(10)
        }
        fail("timed out")
    }
}
