/*
 * Reads and sets the signed-in client's vote on a review through the request queue. Each use case
 * class wraps one call and passes on only the request's id. Every call sends the client id header
 * when the session has a client id.
 */
package com.weldaza.fma.feature.reviews.domain

import api.await
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import config.AppConfig
import org.json.JSONObject
import reviewparams.ReviewVoteDownRequest
import reviewparams.ReviewVoteUpRequest
import reviewparams.UserRelationRequest
import session.SessionManager

/** The signed-in client's votes on reviews, kept by the studio's server per client and review. */
class ReviewVotesApi(private val queue: RequestQueue, private val sessionManager: SessionManager) {

    /**
     * Recomputed on every call, so a client who signs in later is included. With no client id the
     * map is empty and no header is sent.
     */
    private val clientHeaders: Map<String, String>
        get() = sessionManager.clientId?.let { mapOf("X-Client-Id" to it.value) }.orEmpty()

    suspend fun relation(reviewId: Long): UserRelationToReviewEntity =
        queue.await(Request.Method.GET, "${AppConfig.serverUrl}/reviews/$reviewId/relation", headers = clientHeaders) {
            // The reply's relation field must match an enum name exactly, for example "UpVote";
            // any other text makes valueOf throw IllegalArgumentException.
            UserRelationToReviewEntity.valueOf(JSONObject(it).getString("relation"))
        }

    suspend fun vote(reviewId: Long, vote: UserRelationToReviewEntity) {
        // For example, a down vote sends {"vote":"DownVote"}.
        val body = JSONObject().put("vote", vote.name).toString()
        queue.await(Request.Method.PUT, "${AppConfig.serverUrl}/reviews/$reviewId/votes", body, clientHeaders) { }
    }
}

class FetchUserRelationToReview(private val api: ReviewVotesApi) {
    suspend operator fun invoke(request: UserRelationRequest): UserRelationToReviewEntity = api.relation(request.id)
}

class VoteReviewUp(private val api: ReviewVotesApi) {
    suspend operator fun invoke(request: ReviewVoteUpRequest) = api.vote(request.id, UserRelationToReviewEntity.UpVote)
}

class VoteReviewDown(private val api: ReviewVotesApi) {
    suspend operator fun invoke(request: ReviewVoteDownRequest) = api.vote(request.id, UserRelationToReviewEntity.DownVote)
}
