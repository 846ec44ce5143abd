/*
 * Declares a suspend lookup of a client's check-in id at a site; the data source is optional and
 * defaults to null.
 */
package app.domain.repository

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId
import app.domain.model.SiteId

interface CheckInRepository {

    suspend fun getSubscriberClientCheckInId(
        clientId: SubscriberClientId,
        siteId: SiteId,
        source: DataSource? = null
    ): SubscriberClientCheckInId
}
