/*
 * Chooses a string resource for a review's helpfulness prompt based on how the user relates to it.
 */
package com.weldaza.fma.feature.reviews.presentation

import com.weldaza.baltimorehotyogaandwellnes.R
import com.weldaza.fma.core.domain.UserRelationToReviewEntity

internal object ReviewDetailsViewModelRatingHelpfulQueryTextClosure : Function1<UserRelationToReviewEntity, Int> {

    override fun invoke(relation: UserRelationToReviewEntity): Int {
        // Only UpVote or DownVote count as voted; every other relation gets the query.
        val isVoted = relation == UserRelationToReviewEntity.UpVote ||
            relation == UserRelationToReviewEntity.DownVote

        return if (isVoted) {
            R.string.feedback_thanks
        }
        else {
            R.string.rating_helpful_query
        }
    }
}
