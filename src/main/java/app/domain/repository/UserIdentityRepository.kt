/*
 * Declares storage of user identity info: a synchronous save and current read, a suspend clear and
 * fetch from a source, and a Flow that may itself be null.
 */
package app.domain.repository

import com.weldaza.fma.feature.profile.domain.identity.UserIdentityInfo
import kotlinx.coroutines.flow.Flow

interface UserIdentityRepository {

    fun saveUserIdentity(userIdentityInfo: UserIdentityInfo)

    suspend fun clearUserIdentity()

    suspend fun getUserIdentities(source: DataSource): List<UserIdentityInfo>?

    fun getUserIdentityFlow(): Flow<UserIdentityInfo>?

    fun getCurrentUserIdentity(): UserIdentityInfo?
}
