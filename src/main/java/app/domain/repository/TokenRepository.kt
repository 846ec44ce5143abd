/*
 * Suspends to return an access token or null; source defaults to null.
 */
package app.domain.repository

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

interface TokenRepository {

    suspend fun retrieveToken(source: DataSource? = null): AccessToken?
}
