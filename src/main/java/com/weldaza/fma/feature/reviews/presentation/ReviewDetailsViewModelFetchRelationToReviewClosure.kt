/*
 * Wraps one review as a suspend function that, on each call, asks the view model's relation
 * interactor about that review's id and returns its answer.
 */
package com.weldaza.fma.feature.reviews.presentation

import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import reviewparams.UserRelationRequest
import app.domain.model.Review

/**
 * Fetches the relation to the review.
 */
internal class ReviewDetailsViewModelFetchRelationToReviewClosure(
    private val model: ReviewDetailsViewModel,
    private val rating: Review,
) : suspend () -> UserRelationToReviewEntity {

    override suspend fun invoke(): UserRelationToReviewEntity {
        // The review is fixed at construction, so every call asks about the same id.
        val request = UserRelationRequest(id = rating.id)
        return model.relationInteractor(request)
    }
}
