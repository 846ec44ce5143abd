/*
 * Declares a stream of active passes, emitted as whole lists, from a chosen data source.
 */
package app.domain.repository

import app.domain.model.ActivePass
import kotlinx.coroutines.flow.Flow

interface ActivePassRepository {

    fun getActivePasses(source: DataSource): Flow<List<ActivePass>>
}
