/*
 * Suspend function that downvotes the review the view model currently holds, building the request
 * from that review's id.
 */
package com.weldaza.fma.feature.reviews.presentation

import reviewparams.ReviewVoteDownRequest

/**
 * Downvote the review.
 */
internal class ReviewDetailsViewModelReviewDownClosure(
    private val model: ReviewDetailsViewModel,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // With no review loaded this throws rather than skipping the vote.
        val rating = model.ratingData.value ?: throw IllegalArgumentException()
        val request = ReviewVoteDownRequest(id = rating.id)

        model.reviewVoteDown(request)
    }
}
