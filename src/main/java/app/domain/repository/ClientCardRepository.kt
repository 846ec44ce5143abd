/*
 * Declares a suspend lookup of a client's stored credit card at a site, which may return null, and
 * a call that clears all cards.
 */
package app.domain.repository

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.ClientCreditCard
import app.domain.model.SiteId

interface ClientCardRepository {

    suspend fun clearClientCards()

    suspend fun getClientCard(clientId: SubscriberClientId, siteId: SiteId, source: DataSource): ClientCreditCard?
}
