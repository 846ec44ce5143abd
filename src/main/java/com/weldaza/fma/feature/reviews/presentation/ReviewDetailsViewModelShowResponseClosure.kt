package com.weldaza.fma.feature.reviews.presentation

import app.domain.model.Review
import reviews.ReviewResponseStatus

/**
 * Whether or not the response should be shown.
 */
internal object ReviewDetailsViewModelShowResponseClosure : Function1<Review, Boolean> {
    override fun invoke(review: Review): Boolean {
        return review.responseStatus is ReviewResponseStatus.Responded
    }
}
