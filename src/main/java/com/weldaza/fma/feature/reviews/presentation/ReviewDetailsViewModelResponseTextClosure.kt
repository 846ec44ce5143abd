/*
 * Extracts the text of a review's response for display.
 */
package com.weldaza.fma.feature.reviews.presentation

import app.domain.model.Review
import reviews.ReviewResponseStatus

internal object ReviewDetailsViewModelResponseTextClosure : Function1<Review, String> {
    override fun invoke(review: Review): String {
        val responded = review.responseStatus as? ReviewResponseStatus.Responded
        val response = responded?.response
        // Empty when the status isn't Responded or the text is null.
        return response?.text ?: ""
    }
}
