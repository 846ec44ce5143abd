/*
 * Tests ClassStaffViewModel and ClassUserViewModel, both taken from Koin, with
 * InstantTaskExecutorRule making LiveData updates synchronous so values can be read right after
 * each post. The staff model gets a member through postUser and a StaffAssignment through
 * postEntity, and from them yields a name, a substitute flag and a submit trigger. The user model
 * maps a UserBooking to a text resource and a bookable flag.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.arch.core.executor.testing.InstantTaskExecutorRule
import app.domain.model.UserBooking
import com.weldaza.baltimorehotyogaandwellnes.R
import com.weldaza.fma.model.Staff
import domain.StaffAssignment
import member.ClassMember
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClassBookingViewModelsTest {

    @get:Rule
    val instant = InstantTaskExecutorRule()

    private val staffModel by lazy { GlobalContext.get().get<ClassStaffViewModel>() }
    private val userModel by lazy { GlobalContext.get().get<ClassUserViewModel>() }

    /**
     * Returns the substitute flag for one assignment and one member setting, using a model fetched
     * from Koin on each call rather than the lazy staffModel.
     */
    private fun substituteFlag(assignment: StaffAssignment, shownInRed: Boolean): Boolean? {
        val model = GlobalContext.get().get<ClassStaffViewModel>()
        // An empty observer keeps the LiveData active, since a LiveData derived by transformations
        // only updates while it is observed.
        model.isSubstitute.observeForever { }
        model.postUser(ClassMember(shownInRed))
        model.postEntity(assignment)
        return model.isSubstitute.value
    }

    @Test
    fun substituteStaffIsNamedFlaggedAndSubmitted() {
        val submits = mutableListOf<Boolean>()
        staffModel.name.observeForever { }
        staffModel.isSubstitute.observeForever { }
        staffModel.submitTrigger.observeForever { submits += it }

        staffModel.postUser(ClassMember(substituteShownInRed = true))
        staffModel.postEntity(StaffAssignment.SubstituteStaff(Staff(7, "  Dana   Reyes ")))
        staffModel.submitIfValid()

        // The name is trimmed at both ends and inner runs of spaces collapse to one, so "  Dana
        // Reyes " becomes Dana Reyes.
        assertEquals("Dana Reyes", staffModel.name.value)
        assertEquals(true, staffModel.isSubstitute.value)
        assertEquals(listOf(true), submits)
    }

    @Test
    fun substituteIsFlaggedOnlyWhenTheBookingShowsSubstitutesInRed() {
        val dana = Staff(7, "Dana Reyes")
        // Only a substitute combined with a member who shows substitutes in red gives true, and
        // each case here breaks one of those two conditions.
        assertEquals(false, substituteFlag(StaffAssignment.SubstituteStaff(dana), shownInRed = false))
        assertEquals(false, substituteFlag(StaffAssignment.AssignedStaff(dana), shownInRed = true))
        assertEquals(false, substituteFlag(StaffAssignment.NoStaff, shownInRed = true))
    }

    @Test
    fun submitFiresOnlyWithAName() {
        val submits = mutableListOf<Boolean>()
        staffModel.submitTrigger.observeForever { submits += it }

        // No assignment, a blank name and NoStaff must each leave the trigger silent.
        staffModel.submitIfValid()
        staffModel.postEntity(StaffAssignment.AssignedStaff(Staff(7, " ")))
        staffModel.submitIfValid()
        staffModel.postEntity(StaffAssignment.NoStaff)
        staffModel.submitIfValid()

        assertEquals(emptyList<Boolean>(), submits)
    }

    @Test
    fun userTextAndBookabilityFollowTheBookingStatus() {
        userModel.isBookableOrWaitlistable.observeForever { }
        userModel.userTextId.observeForever { }
        assertEquals(R.string.empty_message, userModel.userTextId.value)

        // Booked wins over full, and waitlisted wins over full, and the user can book or join the
        // waitlist only when neither booked nor waitlisted.
        val seen = listOf(
            UserBooking(isBooked = false, isWaitlisted = false, isFull = true),
            UserBooking(isBooked = false, isWaitlisted = true, isFull = true),
            UserBooking(isBooked = true, isWaitlisted = false, isFull = true),
            UserBooking(isBooked = false, isWaitlisted = false, isFull = false),
        ).map {
            userModel.postEntity(it)
            userModel.userTextId.value to userModel.isBookableOrWaitlistable.value
        }

        assertEquals(
            listOf(
                R.string.waitlisting_for_user to true,
                R.string.waitlisted_for_user to false,
                R.string.booked_for_user to false,
                R.string.booking_for_user to true,
            ),
            seen,
        )
    }
}
