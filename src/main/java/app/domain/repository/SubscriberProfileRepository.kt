/*
 * Declares suspend reads and writes of a subscriber client's profile for a site, plus saving a
 * pending liability waiver signature for a client.
 */
package app.domain.repository

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import app.domain.model.SiteId
import app.domain.model.SubscriberClientProfile

interface SubscriberProfileRepository {

    /**
     * Fetches the subscriber client profile for the given user and site.
     */
    suspend fun getSubscriberClientProfile(
        identityUserId: IdentityUserId,
        siteId: SiteId,
        source: DataSource
    ): SubscriberClientProfile?

    /**
     * Saves the subscriber client profile.
     */
    suspend fun saveSubscriberClientProfile(subscriberClientProfile: SubscriberClientProfile)

    /**
     * Keyed by the subscriber client id, not by the identity user and site that the profile lookup
     * takes.
     */
    suspend fun saveLiabilityWaiverSignature(
        subscriberClientId: SubscriberClientId,
        pendingLiabilityWaiverSignature: PendingLiabilityWaiverSignature
    )
}
