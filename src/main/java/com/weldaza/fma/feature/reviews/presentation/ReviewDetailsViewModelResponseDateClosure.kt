/*
 * Formats the date of a review's response for display.
 */
package com.weldaza.fma.feature.reviews.presentation

import dateformat.DateFormats
import app.domain.model.Review
import reviews.ReviewResponseStatus

internal object ReviewDetailsViewModelResponseDateClosure : Function1<Review, String> {
    override fun invoke(review: Review): String {
        // Any status other than Responded casts to null, so the result falls back to an empty
        // string.
        val responded = review.responseStatus as? ReviewResponseStatus.Responded
        val response = responded?.response
        val respondDate = response?.date

        return respondDate?.let { DateFormats.format(it) } ?: ""
    }
}
