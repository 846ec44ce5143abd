/*
 * Reads a review's up-vote count as is, passing null through unchanged.
 */
package com.weldaza.fma.feature.reviews.presentation

import app.domain.model.Review

internal object ReviewDetailsViewModelUpVotesClosure : Function1<Review, Int?> {
    override fun invoke(rating: Review): Int? {
        return rating.upVotes
    }
}
