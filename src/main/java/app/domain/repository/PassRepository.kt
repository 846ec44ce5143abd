/*
 * Declares a Flow of book categories for pass params from a chosen data source.
 */
package app.domain.repository

import app.domain.model.BookCategory
import app.domain.param.PassesParams
import kotlinx.coroutines.flow.Flow

interface PassRepository {

    fun getPasses(param: PassesParams, source: DataSource): Flow<List<BookCategory>>
}
