/*
 * Shows BookingSuccessDialog for a fixed appointment booking and checks its text and its two
 * buttons. It also checks how each button reports the booking and hides the dialog through
 * BookingSuccessState.isVisible.
 */
package com.weldaza.fma.feature.book

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.domain.model.AppointmentBooking
import com.mindbodyonline.domain.AppointmentTypeVisit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.loader.content"])
class BookingSuccessDialogTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * The visit starts at 9:30 on 6 May 2030 and the booking runs one hour, so the dialog should
     * show 9:30 - 10:30 on that Monday.
     */
    private val start = LocalDateTime.of(2030, 5, 6, 9, 30)
    private val booked = BookingStatus.AppointmentBooked(
        AppointmentTypeVisit("v1", "Thai Massage", "st1", "s1", "Ana Ruiz", "l1", start, 60),
        AppointmentBooking("v1", start, start.plusHours(1))
    )

    @Test
    fun addReminderShowsTheBookingThenReportsItAndHides() {
        val state = BookingSuccessState(booked)
        var reminders = 0
        val dismissed = mutableListOf<BookingStatus>()
        compose.setContent { BookingSuccessDialog(state, { reminders++ }, { dismissed += it }) }

        compose.onNodeWithText("Appointment booked!").assertExists()
        compose.onNodeWithText("Thai Massage").assertExists()
        compose.onNodeWithText("Ana Ruiz").assertExists()
        compose.onNodeWithText("Monday, May 6, 2030").assertExists()
        // Times are matched as substrings, so the checks do not depend on an AM or PM marker or
        // the spacing around it.
        compose.onNodeWithText("9:30", substring = true).assertExists()
        compose.onNodeWithText("- 10:30", substring = true).assertExists()
        compose.onNodeWithText("Dismiss").assertExists()
        // One tap on Add reminder must call the reminder callback once, hand the booked status to
        // onDismiss, and then hide the dialog.
        compose.onNodeWithText("Add reminder").performClick()

        assertEquals(1, reminders)
        assertEquals(listOf<BookingStatus>(booked), dismissed)
        assertFalse(state.isVisible.value)
        compose.onNodeWithText("Appointment booked!").assertDoesNotExist()
    }

    @Test
    fun onceInTheCalendarOnlyDismissIsOffered() {
        val state = BookingSuccessState(booked, isAddedToCalendar = true)
        val dismissed = mutableListOf<BookingStatus>()
        // The reminder callback is left out here, which compiles because that parameter has a
        // default.
        compose.setContent { BookingSuccessDialog(state, onDismiss = { dismissed += it }) }

        compose.onNodeWithText("Add reminder").assertDoesNotExist()
        compose.onNodeWithText("Dismiss").performClick()

        assertEquals(listOf<BookingStatus>(booked), dismissed)
        compose.onNodeWithText("Appointment booked!").assertDoesNotExist()
    }
}
