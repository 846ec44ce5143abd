/*
 * Holds one review and derives header display values from it. setRating posts into a single
 * LiveData source and every exposed field maps that source, so they all update together once
 * observed.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.feature.profile.presentation.mapper.ProfileNameMapper
import com.weldaza.fma.feature.profile.presentation.mapper.StaffNameMapper
import app.domain.model.Review

class ReviewHeaderViewModel : ViewModel() {

    private val ratingInput = MutableLiveData<Review>()

    val ratingStars = ratingInput.map { it.stars }

    val raterName = ratingInput.map {
        ProfileNameMapper.displayName(it.rater)
    }

    val visitName = ratingInput.map {
        it.visitName
    }

    val staffName = ratingInput.map {
        val staffAccountDetails = it.staff
        // An empty staff display name becomes null rather than an empty string.
        StaffNameMapper.displayName(staffAccountDetails).ifEmpty { null }
    }

    val raterInitials = ratingInput.map {
        val accountBasicDetails = it.rater
        ProfileNameMapper.initials(accountBasicDetails)
    }

    val raterImageUrl = ratingInput.map {
        val accountBasicDetails = it.rater
        accountBasicDetails.imageUrl
    }

    fun setRating(rating: Review) {
        // postValue dispatches to the main thread, so observers see the review asynchronously.
        ratingInput.postValue(rating)
    }
}
