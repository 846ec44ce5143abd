/*
 * Declares country and province lists in two forms: Flows that need an explicit data source, and
 * suspend calls whose source defaults to null. Each form takes its own params object.
 */
package app.domain.repository

import app.domain.model.Country
import app.domain.model.Province
import app.domain.param.CountriesParams
import app.domain.param.ProvincesParams
import kotlinx.coroutines.flow.Flow

interface CountryRepository {

    fun getProvinces(param: ProvincesParams, source: DataSource): Flow<List<Province>>

    fun getCountries(param: CountriesParams, source: DataSource): Flow<List<Country>>

    suspend fun getProvincesSuspend(param: ProvincesParams, source: DataSource? = null): List<Province>

    suspend fun getCountriesSuspend(param: CountriesParams, source: DataSource? = null): List<Country>
}
