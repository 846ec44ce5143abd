/*
 * Gives a review's total vote count by delegating the calculation to ReviewVoteCalculator.
 */
package com.weldaza.fma.feature.reviews.presentation

import app.domain.model.Review
import votes.ReviewVoteCalculator

internal object ReviewDetailsViewModelTotalVotesClosure : Function1<Review, Int> {
    override fun invoke(rating: Review): Int {
        return ReviewVoteCalculator.totalVotes(rating)
    }
}
