package reviews

import java.util.Date

/** Whether the studio has answered a review. */
sealed class ReviewResponseStatus {

    object NotResponded : ReviewResponseStatus()

    data class Responded(val response: ReviewResponse) : ReviewResponseStatus()
}

data class ReviewResponse(val text: String, val date: Date?)
