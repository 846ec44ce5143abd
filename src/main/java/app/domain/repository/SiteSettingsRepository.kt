/*
 * Declares site settings as a suspend list with a required source, or as a Flow whose source
 * defaults to null.
 */
package app.domain.repository

import app.domain.model.SiteSettingsItem
import kotlinx.coroutines.flow.Flow

interface SiteSettingsRepository {

    suspend fun getSiteSettingsList(siteId: String, source: DataSource): List<SiteSettingsItem>

    fun getSiteSettingsFlow(siteId: String, source: DataSource? = null): Flow<List<SiteSettingsItem>>
}
