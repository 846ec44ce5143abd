/*
 * Declares a Flow of province options for the given params and a required data source.
 */
package app.domain.repository

import app.domain.model.ProvinceOption
import app.domain.param.ProvincesFlowParams
import kotlinx.coroutines.flow.Flow

interface ProvinceRepository {

    fun getProvincesFlow(params: ProvincesFlowParams, source: DataSource): Flow<List<ProvinceOption>>
}
