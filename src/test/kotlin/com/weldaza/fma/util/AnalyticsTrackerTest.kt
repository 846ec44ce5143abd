/*
 * Checks AnalyticsTracker under Robolectric. Getting the singleton starts Flurry, tracks a launch
 * event, and writes Crashlytics keys and user data, and each tracked event carries session details
 * from SessionManager. The tests read events back from the "fma" log tag and read the Crashlytics
 * files in the app's open-sessions directory, instead of watching any network traffic. The Before
 * hook resets the tracker singleton, Firebase and the log, so each test builds its trackers anew
 * against its own application.
 */
package com.weldaza.fma.util

import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.domain.model.ConnectUser
import app.domain.model.UserProfile
import com.google.firebase.FirebaseApp
import com.weldaza.fma.Application
import com.weldaza.fma.core.data.remote.model.Contact
import com.weldaza.fma.core.data.remote.model.User
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.idleUntil
import json.JsonUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import session.SessionManager

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {

    private val application: Application = ApplicationProvider.getApplicationContext()

    /**
     * These Crashlytics keys are expected in every test. Each test adds "Is anonymous" and any
     * user properties on top of them.
     */
    private val standardProperties = mapOf(
        "OwnerID" to "41873",
        "SiteID" to "512045",
        "Studio Name" to "Baltimore Hot Yoga and Wellness",
        "GymID" to "87134",
        "LocationID" to "1",
        "Package Name" to "com.example.studioapp",
    )

    @Before
    fun newTrackersForThisApplication() {
        // Clears the private static instance by reflection so that getInstance builds and
        // initializes a new tracker for this test's application. Without it, a tracker from an
        // earlier test would be reused.
        AnalyticsTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Lets Firebase initialize again for the new application.
        FirebaseApp.clearInstancesForTest()
        // Ensures logged() and trackedEvents() see only this test's output.
        ShadowLog.clear()
    }

    // Flurry keeps its agent in statics and ignores a second build() ("Flurry is already initialized"), bound to
    // the first test's Application; a sandbox of its own (another instrumentation config) gives it fresh statics
    @Test
    @Config(instrumentedPackages = ["com.flurry"])
    fun gettingTheTrackerStartsTheTrackersAndTracksTheLaunch() {
        val tracker = AnalyticsTracker.getInstance()

        assertEquals(true, tracker.initialized)
        // Exactly one Flurry start message must be logged, with the configured key in parentheses.
        assertEquals(listOf("Starting Flurry Tracker (BHYW7K2M9Q4XZ3T8N6RD)"), logged().filter { it.startsWith("Starting Flurry") })
        // Flurry starts its session (and calls the listener) when an activity starts, not at build()
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // The launch event is logged only after the activity starts the session, and not at once,
        // so the test polls for it.
        assertEquals(true, idleUntil { trackedEvents().isNotEmpty() })
        val launch = trackedEvents().single()
        assertEquals("ApplicationLaunched", launch.name)
        // With no user signed in, ClientID is "Anonymous" and the event has no SiteID or
        // LocationID.
        assertEquals(
            mapOf("Package" to "com.example.studioapp", "AppName" to "Baltimore Hot Yoga and Wellness", "ClientID" to "Anonymous"),
            launch.params
        )
        assertCrashlyticsFile("keys", standardProperties + ("Is anonymous" to "true"))
        // The Crashlytics user id is the analytics id from the Koin provider, not a client id.
        val analyticsId = KoinJavaComponent.get<AnalyticsIdProvider>(AnalyticsIdProvider::class.java).analyticsId
        assertCrashlyticsFile("user-data", mapOf("userId" to analyticsId))
    }

    @Test
    fun eventsCarryTheSignedInContactTheClientIdAndTheExtraParams() {
        val sessionManager = SessionManager.getInstance(application)
        // The contact's two values come out as SiteID and LocationID, and the client id as
        // ClientID. The connect profile adds no event parameter.
        sessionManager.user = User(Contact("512045", "3"))
        sessionManager.clientId = SubscriberClientId("100015")
        sessionManager.connectUserProfile = UserProfile(ConnectUser("connect-7"))

        // The AppName in the extra params replaces the app's own name, as the expected AppName
        // "Studio" shows.
        AnalyticsTracker.getInstance().trackEventWithParams("ClassBooked", mapOf("ClassID" to "88", "AppName" to "Studio"))

        val event = trackedEvents().last()
        assertEquals("ClassBooked", event.name)
        assertEquals(
            mapOf(
                "Package" to "com.example.studioapp",
                "AppName" to "Studio",
                "SiteID" to "512045",
                "LocationID" to "3",
                "ClientID" to "100015",
                "ClassID" to "88",
            ),
            event.params
        )
    }

    @Test
    fun signedInUserWithoutContactSendsNoSiteOrLocation() {
        // A user whose contact is null adds no SiteID or LocationID, only the three base keys.
        SessionManager.getInstance(application).user = User(null)

        AnalyticsTracker.getInstance().trackEvent("ScheduleViewed")

        assertEquals(setOf("Package", "AppName", "ClientID"), trackedEvents().last().params.keys)
    }

    @Test
    fun userPropertyPairsAreSetAsCrashlyticsKeysWithTheStandardProperties() {
        // Arguments are read as name and value pairs: 12 becomes "12", null becomes "", and the
        // trailing unpaired "Unpaired" is dropped.
        AnalyticsTracker.getInstance().setUserPropertyPairs("Membership", "Unlimited", "Visits", 12, "Referrer", null, "Unpaired")

        assertCrashlyticsFile(
            "keys",
            standardProperties + mapOf("Is anonymous" to "true", "Membership" to "Unlimited", "Visits" to "12", "Referrer" to "")
        )
    }

    @Test
    fun aPlainStringOrAnUnknownObjectIsLoggedAsAJsonString() {
        assertEquals("\"Ada\"", JsonUtils.toJson("Ada"))
        // A Pair is not written as a JSON structure. Its toString "(1, 2)" is written as a quoted
        // string.
        assertEquals("\"(1, 2)\"", JsonUtils.toJson(1 to 2))
    }

    private class Event(val name: String, val params: Map<String, String>)

    private fun logged(): List<String> = ShadowLog.getLogsForTag("fma").map { it.msg }

    /** The events as AnalyticsTracker logs them before it hands them to Flurry: "TrackEvent (name): {json}". */
    private fun trackedEvents(): List<Event> = logged().mapNotNull { msg ->
        Regex("""^TrackEvent \((.*)\): (\{.*\})$""", RegexOption.DOT_MATCHES_ALL).find(msg)?.let { m ->
            Event(m.groupValues[1], JSONObject(m.groupValues[2]).toStringMap())
        }
    }

    /**
     * getString turns any JSON value into its string form, so numbers and strings compare alike in
     * the maps.
     */
    private fun JSONObject.toStringMap(): Map<String, String> = keys().asSequence().associateWith { getString(it) }

    /** Waits (bounded) for the file that Crashlytics keeps in its open session to hold [expected]. */
    private fun assertCrashlyticsFile(name: String, expected: Map<String, String>) {
        var actual: Map<String, String>? = null
        // Tries up to 500 times, 10 ms apart (about 5 seconds), because Crashlytics writes these
        // files on a background thread.
        for (attempt in 1..500) {
            // The file sits two levels below a directory named "open-sessions". A missing file, or
            // one not yet valid JSON, reads as null and triggers another try.
            actual = application.filesDir.walk()
                .firstOrNull { it.name == name && it.parentFile?.parentFile?.name == "open-sessions" }
                ?.let { file -> runCatching { JSONObject(file.readText()) }.getOrNull() }
                ?.toStringMap()
            if (actual == expected) return
            Thread.sleep(10)
        }
        // On timeout, the assertion reports the last contents read.
        assertEquals(expected, actual)
    }
}
