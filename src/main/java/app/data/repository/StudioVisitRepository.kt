/*
 * cancelVisit POSTs to the visit's cancel path with no body and no extra headers, and it ignores
 * the response text. The other two methods throw UnsupportedOperationException as soon as they are
 * called, so callers must not use them with this repository.
 */
package app.data.repository

import api.await
import app.domain.model.Resource
import app.domain.model.SiteId
import app.domain.model.VisitItem
import app.domain.repository.DataSource
import app.domain.repository.VisitRepository
import app.domain.request.VisitRequest
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import config.AppConfig
import kotlinx.coroutines.flow.Flow

/** The user's visits on the studio's server; the app cancels them here (the visit list and cancel policy are not served). */
class StudioVisitRepository(private val queue: RequestQueue) : VisitRepository {

    override suspend fun cancelVisit(siteId: String, visitId: Long) {
        // The parser returns Unit for any body. An HTTP or network error is thrown from await.
        queue.await(Request.Method.POST, "${AppConfig.serverUrl}/sites/$siteId/visits/$visitId/cancel") { }
    }

    override suspend fun getUserVisits(request: VisitRequest, source: DataSource?): Flow<Resource<VisitItem>?> =
        throw UnsupportedOperationException("the studio server serves no visit list")

    override suspend fun getVisitCancelModel(userId: IdentityUserId, siteId: SiteId, visitId: Long): VisitCancelModel =
        throw UnsupportedOperationException("the studio server serves no cancel policy")
}
