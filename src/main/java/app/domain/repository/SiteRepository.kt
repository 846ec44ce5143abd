/*
 * Declares suspend reads keyed by an Int site id: the site's info and settings, both of which may
 * be null, and its list of locations.
 */
package app.domain.repository

import app.domain.model.SiteInfo
import app.domain.model.SiteLocation
import app.domain.model.SiteSettings

interface SiteRepository {

    suspend fun getSiteInfo(siteId: Int): SiteInfo?

    suspend fun getSiteSettings(siteId: Int): SiteSettings?

    suspend fun getSiteLocations(siteId: Int): List<SiteLocation>
}
