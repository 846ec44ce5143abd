/*
 * Declares a suspend lookup of a user's family account at a site from a given data source; the
 * result may be null.
 */
package app.domain.repository

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.FamilyAccount
import app.domain.model.SiteId

interface FamilyAccountRepository {

    suspend fun getFamilyAccount(
        userId: IdentityUserId,
        siteId: SiteId,
        source: DataSource
    ): FamilyAccount?
}
