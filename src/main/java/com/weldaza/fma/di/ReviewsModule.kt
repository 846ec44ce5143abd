/*
 * Koin bindings for review votes. A single ReviewVotesApi is wrapped by three use cases, and each
 * use case is made new on every injection. ReviewDetailsViewModel takes three injected arguments,
 * and ReviewHeaderViewModel takes none.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.reviews.domain.FetchUserRelationToReview
import com.weldaza.fma.feature.reviews.domain.ReviewVotesApi
import com.weldaza.fma.feature.reviews.domain.VoteReviewDown
import com.weldaza.fma.feature.reviews.domain.VoteReviewUp
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import com.weldaza.fma.feature.reviews.presentation.ReviewHeaderViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import session.SessionManager

val reviewsModule = module {
    // Registered as a single, so every use case shares one api instance and one session manager
    // lookup.
    single { ReviewVotesApi(get(), SessionManager.getInstance(androidContext())) }
    factory { FetchUserRelationToReview(get()) }
    factory { VoteReviewUp(get()) }
    factory { VoteReviewDown(get()) }
    viewModel { ReviewHeaderViewModel() }
    viewModel { ReviewDetailsViewModel(get(), get(), get()) }
}
