/*
 * Declares visit operations: cancel by site and visit id, build a cancel model for a user's visit,
 * and list user visits.
 */
package app.domain.repository

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import app.domain.model.Resource
import app.domain.model.SiteId
import app.domain.model.VisitItem
import app.domain.request.VisitRequest
import kotlinx.coroutines.flow.Flow

interface VisitRepository {

    suspend fun cancelVisit(siteId: String, visitId: Long)

    /**
     * This is a suspend function that still returns a Flow, so callers need a coroutine even to
     * obtain the stream. Its items are Resource values that may be null.
     */
    suspend fun getUserVisits(
        request: VisitRequest,
        source: DataSource? = null
    ): Flow<Resource<VisitItem>?>

    suspend fun getVisitCancelModel(
        userId: IdentityUserId,
        siteId: SiteId,
        visitId: Long
    ): VisitCancelModel
}
