/*
 * Checks VolleyRequestTracker, which watches a group of Volley requests and calls back once when
 * all of them have answered, or once on the first failure. Each test sends real requests from the
 * Koin RequestQueue to local StudioServer instances, using the tracker's listeners. It then drives
 * the main looper so the callbacks run. The After hook releases the slow route and closes both
 * servers.
 */
package com.weldaza.fma.util

import android.os.Looper
import api.ApiRequest
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.weldaza.fma.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import studio.StudioServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VolleyRequestTrackerTest {

    /**
     * Holds the /slow handler until the test or stop() counts it down, so that request stays
     * pending.
     */
    private val release = CountDownLatch(1)
    private val server = StudioServer(0).apply {
        route("GET", "/ok") { StudioServer.Response.json("{}") }
        route("GET", "/fail") { StudioServer.Response.status(500, "down") }
    }

    // on a server of its own: the server answers on one thread, which the slow answer holds
    private val slowServer = StudioServer(0).apply {
        route("GET", "/slow") {
            // The wait is bounded at 10 seconds, so a test that never releases cannot hold the
            // server thread forever.
            release.await(10, TimeUnit.SECONDS)
            StudioServer.Response.json("{}")
        }
    }
    private val queue = KoinJavaComponent.get<RequestQueue>(RequestQueue::class.java)

    private var finished = 0
    private val failures = mutableListOf<VolleyError>()
    private val tracker = VolleyRequestTracker(object : VolleyRequestTracker.Callback {
        override fun onAllFinished() {
            finished++
        }

        override fun onFailure(error: VolleyError) {
            failures += error
        }
    })

    @After
    fun stop() {
        release.countDown()
        server.close()
        slowServer.close()
    }

    private fun track(path: String): ApiRequest<String> {
        // The tracker's listeners serve as the request's own success and error listeners. The
        // request is queued first and then handed to the tracker.
        val request = ApiRequest(Request.Method.GET, (if (path == "/slow") slowServer else server).url() + path, null, { it },
            tracker.getResponseListener<String>(), tracker.errorListener)
        queue.add(request)
        tracker.addRequest(request)
        return request
    }

    @Test
    fun allFinishedIsCalledOnceWhenEveryRequestHasAnswered() {
        track("/ok")
        track("/ok")
        track("/ok")

        // idleUntil waits for the first callback. The sleep and an extra looper idle give a
        // wrongful second call the chance to run before the count is checked.
        idleUntil { finished > 0 }
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, finished)
        assertTrue(failures.isEmpty())
    }

    @Test
    fun theFirstErrorIsReportedOnceAndTheOtherRequestsAreCancelled() {
        track("/fail")
        track("/fail")
        val pending = track("/slow")

        idleUntil { failures.isNotEmpty() }
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()

        // Two failing requests must produce only one report.
        assertEquals(1, failures.size)
        assertEquals(500, failures[0].networkResponse.statusCode)
        // The still-pending slow request must be cancelled by the tracker after the first error.
        assertTrue(pending.isCanceled)
        // Letting the cancelled slow request answer must not bring an onAllFinished call.
        release.countDown()
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, finished)

        // the tracker serves again after a failure
        track("/ok")
        assertTrue(idleUntil { finished > 0 })
        track("/fail")
        assertTrue(idleUntil { failures.size > 1 })
    }

    @Test
    fun aRetryOfOneRequestLeavesTheOthersRetryPolicyAsItWas() {
        val first = track("/ok")
        val second = track("/ok")
        // Retrying advances only the first request's policy. The second keeps count 0 and its
        // 30000 ms timeout, so the two requests do not share one policy object.
        first.retryPolicy.retry(TimeoutError())

        assertEquals(0, second.retryPolicy.currentRetryCount)
        assertEquals(30000, second.retryPolicy.currentTimeout)
    }
}
