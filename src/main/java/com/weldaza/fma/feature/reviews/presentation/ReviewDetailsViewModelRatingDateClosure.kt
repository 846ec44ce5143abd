/*
 * Turns a review into display text by formatting its rating date with DateFormats.
 */
package com.weldaza.fma.feature.reviews.presentation

import dateformat.DateFormats
import app.domain.model.Review

internal object ReviewDetailsViewModelRatingDateClosure : Function1<Review, String> {
    override fun invoke(review: Review): String = DateFormats.format(review.ratingDate)
}
