package api

import com.android.volley.RequestQueue
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Sends an [ApiRequest] on this queue and suspends until its answer (or error) is delivered. */
suspend fun <T> RequestQueue.await(
    method: Int,
    url: String,
    body: String? = null,
    headers: Map<String, String> = emptyMap(),
    parser: ApiRequest.Parser<T>,
): T = suspendCancellableCoroutine { continuation ->
    val request = object : ApiRequest<T>(method, url, body, parser,
        { continuation.resume(it) }, { continuation.resumeWithException(it) }) {
        override fun getHeaders(): Map<String, String> = headers
    }
    add(request)
    continuation.invokeOnCancellation { request.cancel() }
}
