/*
 * Declares reads of global settings by owner and of locations by gym or params. Most come as both
 * a Flow and a suspend call, each with an optional source. Of the Once variants,
 * getGlobalSettingsOnce takes no source and getLocationOnce requires one.
 */
package app.domain.repository

import app.domain.model.GlobalSettings
import app.domain.model.GlobalSettingsState
import app.domain.model.LocationSettings
import app.domain.model.MapEvent
import app.domain.param.LocationParams
import kotlinx.coroutines.flow.Flow

interface GlobalSettingsRepository {

    /**
     * Returns GlobalSettings directly, whereas the Flow and suspend variants return
     * GlobalSettingsState.
     */
    suspend fun getGlobalSettingsOnce(ownerId: Int): GlobalSettings

    fun getLocationList(params: LocationParams, source: DataSource? = null): Flow<List<MapEvent>>

    fun getGlobalSettings(ownerId: Int, source: DataSource? = null): Flow<GlobalSettingsState>

    suspend fun getGlobalSettingsSuspend(ownerId: Int, source: DataSource? = null): GlobalSettingsState

    suspend fun getLocationListSuspend(params: LocationParams, source: DataSource? = null): List<MapEvent>

    suspend fun getLocationOnce(gymId: Int, source: DataSource): LocationSettings

    fun getLocation(gymId: Int, source: DataSource? = null): Flow<LocationSettings>
}
