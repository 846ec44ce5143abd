/*
 * Declares access to the stored access token: read, clear, check validity, observe validity as a
 * Boolean stream, save credentials, and refresh.
 */
package app.domain.repository

import com.weldaza.fma.core.domain.service.exception.NoValidTokenException
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import app.domain.param.CredentialsParams
import kotlinx.coroutines.flow.Flow

interface AuthTokenRepository {

    fun clearToken()

    fun getToken(): AccessToken

    suspend fun saveCredentials(param: CredentialsParams)

    /**
     * May throw NoValidTokenException, and the refresh token argument defaults to null.
     */
    @Throws(NoValidTokenException::class)
    suspend fun refreshToken(refreshToken: String? = null): AccessToken

    fun hasValidToken(): Boolean

    fun getTokenFlow(): Flow<Boolean>
}
