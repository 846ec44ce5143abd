/*
 * Tests ReviewHeaderViewModel and ReviewDetailsViewModel, taken from Koin, against a StudioServer
 * shared by the class that keeps each client's votes. Each test builds a review, signs a client in
 * or out through the session manager, and sets the rating on a model. LiveData is read after
 * observeForever, and values that arrive later are waited for with awaitValue.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.executor.testing.InstantTaskExecutorRule
import androidx.lifecycle.LiveData
import app.domain.model.AccountBasicDetails
import app.domain.model.Review
import app.domain.model.StaffAccountDetails
import com.weldaza.baltimorehotyogaandwellnes.R
import com.weldaza.fma.Application
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.weldaza.fma.idleUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import reviews.ReviewResponse
import reviews.ReviewResponseStatus
import studio.StudioServer
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class ReviewViewModelsTest {

    companion object {
        private lateinit var server: StudioServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StudioServer(0)
            System.setProperty("studio.server.url", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @get:Rule
    val instant = InstantTaskExecutorRule()

    /**
     * GregorianCalendar months start at zero, so the response here is dated 6 March 2024 and the
     * review below 5 March 2024.
     */
    private val responded = ReviewResponseStatus.Responded(ReviewResponse("Thank you, Jamie!", GregorianCalendar(2024, 2, 6).time))

    /**
     * Rating 4, three votes and text wrapped in a newline, spaces and a tab give the fixed values
     * the asserts expect, while the response and staff can be swapped per test.
     */
    private fun review(
        id: Long,
        responseStatus: ReviewResponseStatus = responded,
        staff: StaffAccountDetails? = StaffAccountDetails("Dana", "Reyes"),
    ) = Review(
        id, 4, AccountBasicDetails("jamie", "Lee", "https://example.com/jamie.png"), "Hot Yoga 60", staff,
        "\n  Great class, great heat.\t ", GregorianCalendar(2024, 2, 5).time, responseStatus, 3, null,
    )

    private fun signIn(clientId: String?) {
        // Passing null clears the client, so later votes are made with no client signed in.
        Application.instance.sessionManager.clientId = clientId?.let { SubscriberClientId(it) }
    }

    /**
     * Observes, waits for the expected value and returns whatever value is held at that point,
     * whether or not the expected one came. A test can therefore pass a value that must not arrive
     * and assert the one that stays.
     */
    private fun <T> LiveData<T>.awaitValue(expected: T): T? {
        observeForever { }
        idleUntil { value == expected }
        return value
    }

    private fun detailsOf(rating: Review) =
        GlobalContext.get().get<ReviewDetailsViewModel>().apply { setRating(rating) }

    @Test
    fun headerShowsStarsRaterAndStaff() {
        val model = GlobalContext.get().get<ReviewHeaderViewModel>()
        listOf(model.ratingStars, model.raterName, model.raterInitials, model.raterImageUrl, model.visitName, model.staffName)
            .forEach { it.observeForever { } }

        model.setRating(review(1))

        assertEquals(4, model.ratingStars.value)
        // The rater name joins the first and last names as given, while the initials are
        // upper-case first letters, so jamie Lee gives JL.
        assertEquals("jamie Lee", model.raterName.value)
        assertEquals("JL", model.raterInitials.value)
        assertEquals("https://example.com/jamie.png", model.raterImageUrl.value)
        assertEquals("Hot Yoga 60", model.visitName.value)
        assertEquals("Dana Reyes", model.staffName.value)

        // A blank first name with no last name gives no staff name, just as having no staff does.
        model.setRating(review(1, staff = StaffAccountDetails(" ", null)))
        assertNull(model.staffName.value)
        model.setRating(review(1, staff = null))
        assertNull(model.staffName.value)
    }

    @Test
    fun detailsShowTheReviewAndThankTheVoterThatTheServerThenRemembers() {
        signIn("client-1")
        val model = detailsOf(review(11))
        listOf(model.ratingDate, model.reviewText, model.showResponse, model.responseText, model.responseDate, model.totalVotes)
            .forEach { it.observeForever { } }

        assertEquals("Mar 5, 2024", model.ratingDate.value)
        assertEquals("Great class, great heat.", model.reviewText.value)
        assertEquals(true, model.showResponse.value)
        assertEquals("Thank you, Jamie!", model.responseText.value)
        assertEquals("Mar 6, 2024", model.responseDate.value)
        assertEquals(3, model.totalVotes.value)
        assertEquals(R.string.rating_helpful_query, model.ratingHelpfulQueryText.awaitValue(R.string.rating_helpful_query))

        model.reviewUp()

        assertEquals(R.string.feedback_thanks, model.ratingHelpfulQueryText.awaitValue(R.string.feedback_thanks))
        // Another detailsOf call for review 11 reads the up vote back for the same client.
        assertEquals(UserRelationToReviewEntity.UpVote, detailsOf(review(11)).relation.awaitValue(UserRelationToReviewEntity.UpVote))
    }

    @Test
    fun responseIsShownOnlyWhenThereIsOne() {
        val model = detailsOf(review(12, responseStatus = ReviewResponseStatus.NotResponded))
        listOf(model.showResponse, model.responseText, model.responseDate).forEach { it.observeForever { } }

        assertEquals(false, model.showResponse.value)
        assertEquals("", model.responseText.value)
        assertEquals("", model.responseDate.value)
    }

    @Test
    fun votesAreKeptPerClientAndNeedOne() {
        signIn("client-1")
        val voter = detailsOf(review(13))
        voter.reviewDown()
        assertEquals(UserRelationToReviewEntity.DownVote, voter.relation.awaitValue(UserRelationToReviewEntity.DownVote))

        signIn("client-2")
        // client-2 waits for an UpVote that must not come and still sees NoVote, so client-1's
        // down vote stays with client-1.
        assertEquals(UserRelationToReviewEntity.NoVote, detailsOf(review(13)).relation.awaitValue(UserRelationToReviewEntity.UpVote))

        signIn(null)
        val anonymous = detailsOf(review(14))
        anonymous.reviewUp()
        // With no client signed in the up vote is not thanked: the wait for feedback_thanks ends
        // with the query text unchanged.
        assertEquals(R.string.rating_helpful_query, anonymous.ratingHelpfulQueryText.awaitValue(R.string.feedback_thanks))
    }
}
