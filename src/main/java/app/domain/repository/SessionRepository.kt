/*
 * Declares saving an access token, observing the session as a Flow, and logging out with a reason
 * and a session origin.
 */
package app.domain.repository

import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import app.domain.model.Session
import kotlinx.coroutines.flow.Flow

interface SessionRepository {

    fun saveToken(token: AccessToken)

    fun getSessionFlow(): Flow<Session>

    fun logout(logoutReason: LogoutReason, source: Session.Origin)
}
