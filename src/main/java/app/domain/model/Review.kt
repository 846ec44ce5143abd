/*
 * Immutable review data: the star rating, the rater, an optional staff member, the review text and
 * date, and a response status. The vote counts are nullable, so a missing count stays distinct
 * from zero.
 */
package app.domain.model

import reviews.ReviewResponseStatus
import java.util.Date

data class Review(
    val id: Long,
    val stars: Int,
    val rater: AccountBasicDetails,
    val visitName: String,
    val staff: StaffAccountDetails?,
    val text: String,
    val ratingDate: Date,
    val responseStatus: ReviewResponseStatus,
    val upVotes: Int?,
    val downVotes: Int?,
)

data class AccountBasicDetails(val firstName: String?, val lastName: String?, val imageUrl: String?)

data class StaffAccountDetails(val firstName: String?, val lastName: String?)
