/*
 * Loads an appointment visit and the start times its session type offers on the visit's day, then
 * books one chosen time. Both load and bookAppointment go through loadState: it posts Loading,
 * runs the suspend block in viewModelScope, then posts the block's returned state, or Failed if it
 * throws. load fills scheduleItem and possibleStartTimes. The availableStartTimes mediator
 * combines the two into full date-times once both have arrived. bookAppointment reads
 * scheduleItem, so load must succeed first.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.domain.repository.AppointmentRepository
import bookingstate.BookingViewState
import com.weldaza.fma.feature.book.BookingStatus
import kotlinx.coroutines.launch
import net.time4j.PlainTime
import schedule.ScheduleItemResult
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/** An appointment's details: its schedule item, the times it can start on that day, and booking one of them. */
class AppointmentDetailViewModel(private val appointmentRepository: AppointmentRepository) : ViewModel() {

    private val state = MutableLiveData<BookingViewState>()
    val viewState: LiveData<BookingViewState> = state
    /**
     * Recomputed each time viewState changes.
     */
    val isLoading: LiveData<Boolean> = state.map(AppointmentDetailViewModelIsLoadingClosure)

    val scheduleItem = MutableLiveData<ScheduleItemResult>()
    val possibleStartTimes = MutableLiveData<List<PlainTime>>()

    /**
     * Each source's latest value is kept in a reference, so a change to either one can rebuild the
     * list once both are known. The scheduleItem source is given the same references.
     */
    val availableStartTimes: LiveData<List<LocalDateTime>> = MediatorLiveData<List<LocalDateTime>>().apply {
        val scheduleItemStartTime = AtomicReference<LocalDateTime?>()
        val possibleTimes = AtomicReference<List<PlainTime>?>()
        addSource(
            scheduleItem,
            AppointmentDetailViewModelAvailableStartTimesClosure(scheduleItemStartTime, this, possibleTimes, this@AppointmentDetailViewModel)
        )
        // Stores the new times, then recomputes; nothing is emitted while the schedule item's
        // start is unknown.
        addSource(possibleStartTimes) {
            possibleTimes.set(it)
            updateAvailableStartTimes(this, scheduleItemStartTime, possibleTimes, this@AppointmentDetailViewModel)
        }
    }

    /**
     * Fetches the visit first and then the times. If the second request fails, scheduleItem stays
     * set, possibleStartTimes keeps its old value and the state becomes Failed.
     */
    fun load(siteId: String, visitId: String, userId: String) = loadState {
        val visit = appointmentRepository.getAppointmentVisit(siteId, visitId, userId)
        scheduleItem.value = ScheduleItemResult(visit)
        // The times are requested from midnight of the visit's day to midnight of the next day, in
        // the device zone; a visit at 14:30 asks for 00:00 that day to 00:00 the next.
        val day = visit.localStartDateTime.toLocalDate()
        // Keeps only the hour and minute of each returned time, so seconds are dropped.
        possibleStartTimes.value = appointmentRepository
            .getAppointmentTimes(visit.sessionTypeId, day.toDate(), day.plusDays(1).toDate())
            .map { PlainTime.of(it.hour, it.minute) }
        BookingViewState.Ready
    }

    fun bookAppointment(startTime: LocalDateTime, notes: String, userId: String, siteId: String) = loadState {
        // Throws IllegalStateException if load has not set scheduleItem; loadState turns that into
        // Failed.
        val appointment = checkNotNull(scheduleItem.value).scheduleItem
        // The end is the start plus the visit's duration; 10:00 with 45 minutes ends at 10:45.
        val endTime = startTime.plusMinutes(appointment.durationMinutes)
        val booking = appointmentRepository.bookAppointment(
            appointment.sessionTypeId,
            appointment.staffId,
            startTime.toDate(),
            endTime.toDate(),
            notes,
            userId,
            appointment.locationId,
            siteId
        )
        BookingViewState.Booked(BookingStatus.AppointmentBooked(appointment, booking))
    }

    /**
     * Sets Loading at once with setValue, so callers must be on the main thread. The block runs in
     * viewModelScope on its main dispatcher, and any Exception it throws becomes Failed.
     */
    private fun loadState(block: suspend () -> BookingViewState) {
        state.value = BookingViewState.Loading
        viewModelScope.launch {
            state.value = try {
                block()
            } catch (e: Exception) {
                BookingViewState.Failed(e)
            }
        }
    }

    companion object {
        /** The possible start times on the schedule item's day, once both are known. */
        fun updateAvailableStartTimes(
            availableStartTimes: MediatorLiveData<List<LocalDateTime>>,
            scheduleItemStartTime: AtomicReference<LocalDateTime?>,
            possibleStartTimes: AtomicReference<List<PlainTime>?>,
            viewModel: AppointmentDetailViewModel
        ) {
            // Returns without emitting until both the start time and the time list are known.
            val day = scheduleItemStartTime.get()?.toLocalDate() ?: return
            val times = possibleStartTimes.get() ?: return
            // Places each time on the schedule item's day, so 09:15 becomes 09:15 on the visit's
            // date.
            availableStartTimes.value = times.map { day.atTime(it.hour, it.minute) }
        }

        /**
         * Both conversions use the device's default zone; the LocalDate version takes the first
         * instant of that day.
         */
        private fun LocalDate.toDate(): Date = Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())

        private fun LocalDateTime.toDate(): Date = Date.from(atZone(ZoneId.systemDefault()).toInstant())
    }
}
