/*
 * Declares a suspend fetch of subscriber info by site, with an optional source.
 */
package app.domain.repository

import app.domain.model.SubscriberInfo

interface SubscriberRepository {

    suspend fun getSubscriberInfo(siteId: String, source: DataSource? = null): SubscriberInfo
}
