package com.weldaza.fma.feature.reviews.presentation

import app.domain.model.Review

internal object ReviewDetailsViewModelReviewTextClosure : Function1<Review, String> {
    // Trims control characters and spaces from both ends
    override fun invoke(review: Review) = review.text.trim { it <= ' ' }
}
