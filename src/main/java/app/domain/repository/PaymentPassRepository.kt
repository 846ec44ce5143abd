/*
 * Declares a Flow of passes that match the search params, read from a chosen data source.
 */
package app.domain.repository

import app.domain.model.Pass
import app.domain.param.FindPassesParams
import kotlinx.coroutines.flow.Flow

interface PaymentPassRepository {

    fun findPasses(findPassesParam: FindPassesParams, source: DataSource): Flow<List<Pass>>
}
