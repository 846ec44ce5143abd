/*
 * Suspend function that upvotes the view model's current review by its id, returning null when
 * none is loaded.
 */
package com.weldaza.fma.feature.reviews.presentation

import reviewparams.ReviewVoteUpRequest

/**
 * Upvote the review.
 */
internal class ReviewDetailsViewModelReviewUpClosure(
    private val model: ReviewDetailsViewModel,
) : suspend () -> Unit? {

    override suspend fun invoke(): Unit? {
        // Null lets callers tell a skipped vote from a sent one.
        val rating = model.ratingData.value ?: return null
        val request = ReviewVoteUpRequest(id = rating.id)

        model.reviewVoteUp(request)
        // Unit is returned only after the vote call finishes.
        return Unit
    }
}
