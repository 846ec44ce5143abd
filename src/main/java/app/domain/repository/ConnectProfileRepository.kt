/*
 * Declares a profile update that returns Flow<Unit>, privacy and terms URIs, clearing, and profile
 * reads either as a Flow with a required source or as a suspend call with an optional one.
 */
package app.domain.repository

import android.net.Uri
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import app.domain.model.UserProfile
import app.domain.param.ConnectProfileParams
import kotlinx.coroutines.flow.Flow

interface ConnectProfileRepository {

    fun updateProfile(params: ConnectProfileParams): Flow<Unit>

    fun getPrivacyPolicyUri(): Uri

    fun getTermsUri(): Uri

    suspend fun clearProfile()

    fun getConnectUserProfileFlow(identityUserId: IdentityUserId, source: DataSource): Flow<UserProfile>

    suspend fun getConnectUserProfileSuspend(identityUserId: IdentityUserId, source: DataSource? = null): UserProfile
}
