/*
 * Holds one review and the user's vote relation to it as LiveData; each derived field maps one of
 * the two, so it updates whenever either changes. setRating must come first: the votes refetch the
 * relation only when a review is set.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.domain.model.Review
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.weldaza.fma.feature.reviews.domain.FetchUserRelationToReview
import com.weldaza.fma.feature.reviews.domain.VoteReviewDown
import com.weldaza.fma.feature.reviews.domain.VoteReviewUp
import kotlinx.coroutines.launch

class ReviewDetailsViewModel(
    internal val relationInteractor: FetchUserRelationToReview,
    internal val reviewVoteUp: VoteReviewUp,
    internal val reviewVoteDown: VoteReviewDown,
) : ViewModel() {

    private val mutableRatingData = MutableLiveData<Review>()
    val ratingData: LiveData<Review> = mutableRatingData

    /**
     * Starts at NoVote, so the helpful-query text has a value before any fetch returns.
     */
    private val mutableRelation = MutableLiveData(UserRelationToReviewEntity.NoVote)
    val relation: LiveData<UserRelationToReviewEntity> = mutableRelation

    val ratingDate = ratingData.map(ReviewDetailsViewModelRatingDateClosure)
    val reviewText = ratingData.map(ReviewDetailsViewModelReviewTextClosure)
    val showResponse = ratingData.map(ReviewDetailsViewModelShowResponseClosure)
    val responseText = ratingData.map(ReviewDetailsViewModelResponseTextClosure)
    val responseDate = ratingData.map(ReviewDetailsViewModelResponseDateClosure)
    val upVotes = ratingData.map(ReviewDetailsViewModelUpVotesClosure)
    val totalVotes = ratingData.map(ReviewDetailsViewModelTotalVotesClosure)
    val ratingHelpfulQueryText = relation.map(ReviewDetailsViewModelRatingHelpfulQueryTextClosure)

    fun setRating(rating: Review) {
        mutableRatingData.value = rating
        fetchRelationToReview(rating)
    }

    /**
     * A failed fetch is dropped, and the last relation stays shown.
     */
    fun fetchRelationToReview(rating: Review) {
        viewModelScope.launch {
            val relationResult = runCatching {
                ReviewDetailsViewModelFetchRelationToReviewClosure(this@ReviewDetailsViewModel, rating)()
            }
            relationResult.onSuccess { mutableRelation.value = it }
        }
    }

    /**
     * After a vote, the relation is fetched again rather than set locally, so the server's answer
     * decides what is shown; a failed vote leaves it unchanged.
     */
    fun reviewUp() {
        viewModelScope.launch {
            val reviewResult = runCatching { ReviewDetailsViewModelReviewUpClosure(this@ReviewDetailsViewModel)() }
            // Here a vote that succeeds with a null result does not refetch, whereas reviewDown
            // refetches on any success.
            if (reviewResult.getOrNull() != null) {
                ratingData.value?.let(::fetchRelationToReview)
            }
        }
    }

    fun reviewDown() {
        viewModelScope.launch {
            val reviewResult = runCatching { ReviewDetailsViewModelReviewDownClosure(this@ReviewDetailsViewModel)() }
            reviewResult.onSuccess { ratingData.value?.let(::fetchRelationToReview) }
        }
    }
}
