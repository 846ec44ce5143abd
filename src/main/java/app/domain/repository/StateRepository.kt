/*
 * Declares a Flow of state items for the given params from a given source.
 */
package app.domain.repository

import app.domain.model.StateItem
import app.domain.param.StatesParams
import kotlinx.coroutines.flow.Flow

interface StateRepository {

    fun getStates(params: StatesParams, source: DataSource): Flow<List<StateItem>>
}
