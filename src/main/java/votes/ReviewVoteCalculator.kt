/*
 * Adds up and down votes, counting a missing count as zero.
 */
package votes

import app.domain.model.Review

object ReviewVoteCalculator {

    fun totalVotes(review: Review): Int = (review.upVotes ?: 0) + (review.downVotes ?: 0)
}
