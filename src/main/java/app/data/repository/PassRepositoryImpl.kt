/*
 * getPasses returns a one-shot Flow. It sends a single Volley JSON array request, emits the parsed
 * category list once and then closes, or closes with the Volley error. Each new collection sends a
 * new request. Cancelling the collection cancels the request through awaitClose.
 */
package app.data.repository

import app.domain.model.BookCategory
import app.domain.model.Pass
import app.domain.param.PassesParams
import app.domain.repository.DataSource
import app.domain.repository.PassRepository
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonArrayRequest
import config.AppConfig
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONArray

/** The book categories and their passes, from the studio's server. */
class PassRepositoryImpl(private val requestQueue: RequestQueue) : PassRepository {

    override fun getPasses(param: PassesParams, source: DataSource): Flow<List<BookCategory>> = callbackFlow {
        // locationId is appended without encoding. When it is null, no query string is added.
        val url = AppConfig.serverUrl + "/book/categories" + (param.locationId?.let { "?locationId=$it" } ?: "")
        val request = JsonArrayRequest(url, { response ->
            trySend(response.toBookCategories())
            close()
        }, { error -> close(error) })
        // Volley's cache is used only for a cached source that does not skip caching. Any other
        // source bypasses the cache.
        request.setShouldCache(source is DataSource.CachedSource && !source.skipCaching)
        requestQueue.add(request)
        awaitClose { request.cancel() }
    }

    private fun JSONArray.toBookCategories(): List<BookCategory> = List(length()) { index ->
        val category = getJSONObject(index)
        val passes = category.getJSONArray("passes")
        // Each category's passes array holds plain strings, each of which is wrapped in a Pass.
        BookCategory(category.getString("name"), List(passes.length()) { Pass(passes.getString(it)) })
    }
}
