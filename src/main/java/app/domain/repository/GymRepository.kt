/*
 * Declares a synchronous clear and a Flow of gyms for a gym id and a user, read from a given
 * source.
 */
package app.domain.repository

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import app.domain.model.Gym
import kotlinx.coroutines.flow.Flow

interface GymRepository {

    fun clearGyms()

    fun getGyms(gymId: Long, userId: IdentityUserId, source: DataSource): Flow<List<Gym>>
}
