/*
 * Drives AppointmentDetailViewModel against a StudioServer seeded once per class with two session
 * types, two staff, four availability windows and three visits. Every value emitted on viewState,
 * isLoading and availableStartTimes is appended to a list. awaitState waits on the number of
 * states seen, and each load or booking request is expected to add exactly two states.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import bookingstate.BookingViewState
import com.weldaza.fma.feature.book.BookingStatus
import com.weldaza.fma.idleUntil
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import studio.StudioServer
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class AppointmentDetailViewModelTest {

    private val viewModel: AppointmentDetailViewModel = GlobalContext.get().get()
    private val states = mutableListOf<BookingViewState>()
    private val loading = mutableListOf<Boolean>()
    private val startTimes = mutableListOf<List<LocalDateTime>>()

    /**
     * Observers are attached before any call, so no emission is missed, and because observeForever
     * is never removed the lists keep growing for the whole test.
     */
    init {
        viewModel.viewState.observeForever { states += it }
        viewModel.isLoading.observeForever { loading += it }
        viewModel.availableStartTimes.observeForever { startTimes += it }
    }

    private fun awaitState(count: Int): BookingViewState {
        // Returns the count-th state, counting from one, so awaitState(2) is the second state. If
        // that state never arrives, the states collected so far go into the error.
        if (idleUntil { states.size >= count }) return states[count - 1]
        throw AssertionError("no answer from the server: $states")
    }

    private fun at(day: Int, hour: Int, minute: Int = 0) = LocalDateTime.of(2030, 5, day, hour, minute)

    @Test
    fun offersTheFreeTimesOfTheVisitsDayAndBooksOne() {
        viewModel.load("1", "v1", "u1")
        assertEquals(BookingViewState.Ready, awaitState(2))
        // 9:00 and 11:00 fit around the visit at 10:00; the next day's window is left out
        assertEquals(listOf(at(6, 9), at(6, 11)), startTimes.last())

        viewModel.bookAppointment(at(6, 11), "first visit", "u1", "1")
        val booked = (awaitState(4) as BookingViewState.Booked).status as BookingStatus.AppointmentBooked
        assertEquals("Thai Massage", booked.appointment.name)
        assertEquals(at(6, 11) to at(6, 12), booked.details.startDateTime to booked.details.endDateTime)

        viewModel.bookAppointment(at(6, 11), "", "u1", "1")
        // Booking 11:00 again, this time with an empty note, must leave Failed as the sixth state.
        assertTrue(awaitState(6) is BookingViewState.Failed)
        // Three requests ran, one load and two bookings, and each switched the loading flag on and
        // then off.
        assertEquals(listOf(true, false, true, false, true, false), loading)
    }

    @Test
    fun startTimesFollowTheScheduleItemAndThePossibleTimes() {
        viewModel.load("1", "v2", "u1")
        awaitState(2)
        viewModel.load("1", "v3", "u1")
        awaitState(4)

        // Facial visits last 30 minutes and the start times step by 15, so the 13:00 to 14:00
        // window on 8 May gives 13:00, 13:15 and 13:30, because 13:45 would end past 14:00. The
        // second list carries those times onto v3's day of 9 May before v3's own 15:00 to 15:30
        // window gives only 15:00.
        assertEquals(
            listOf(
                listOf(at(8, 13), at(8, 13, 15), at(8, 13, 30)),
                listOf(at(9, 13), at(9, 13, 15), at(9, 13, 30)),
                listOf(at(9, 15))
            ),
            startTimes
        )
        // The visit belongs to user u1, so loading it for another user must fail.
        viewModel.load("1", "v2", "someone else")
        assertTrue(awaitState(6) is BookingViewState.Failed)
    }

    companion object {
        private lateinit var server: StudioServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StudioServer(0)
            // Both tests share this seed and see the bookings made against it, since the server
            // starts once per class.
            server.appointments.seed(
                JSONObject(
                    """{
                      "sessionTypes": {"massage": {"name": "Thai Massage", "durationMinutes": 60, "price": 9000},
                                       "facial": {"name": "Facial", "durationMinutes": 30, "price": 5000}},
                      "staff": {"s1": "Ana Ruiz", "s2": "Lee Park"},
                      "availability": [
                        {"sessionTypeId": "massage", "staffId": "s1", "start": "2030-05-06T09:00", "end": "2030-05-06T12:00"},
                        {"sessionTypeId": "massage", "staffId": "s1", "start": "2030-05-07T09:00", "end": "2030-05-07T10:00"},
                        {"sessionTypeId": "facial", "staffId": "s2", "start": "2030-05-08T13:00", "end": "2030-05-08T14:00"},
                        {"sessionTypeId": "facial", "staffId": "s2", "start": "2030-05-09T15:00", "end": "2030-05-09T15:30"}],
                      "visits": [
                        {"id": "v1", "siteId": "1", "userId": "u1", "sessionTypeId": "massage", "staffId": "s1", "locationId": "l1",
                         "startDateTime": "2030-05-06T10:00", "endDateTime": "2030-05-06T11:00"},
                        {"id": "v2", "siteId": "1", "userId": "u1", "sessionTypeId": "facial", "staffId": "s2", "locationId": "l1",
                         "startDateTime": "2030-05-08T12:00", "endDateTime": "2030-05-08T12:30"},
                        {"id": "v3", "siteId": "1", "userId": "u1", "sessionTypeId": "facial", "staffId": "s2", "locationId": "l1",
                         "startDateTime": "2030-05-09T16:00", "endDateTime": "2030-05-09T16:30"}]
                    }"""
                )
            )
            System.setProperty("studio.server.url", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }
}
