/*
 * Acts as a callback that takes a schedule item result and shares its start date-time through an
 * atomic reference, which the view model's update step then reads together with the possible start
 * times to refresh the observed list.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicReference
import net.time4j.PlainTime
import schedule.ScheduleItemResult

// Records the start time of the loaded schedule item and recomputes the available start times.
internal class AppointmentDetailViewModelAvailableStartTimesClosure(
    private val scheduleItemStartTime: AtomicReference<LocalDateTime?>,
    private val availableStartTimes: MediatorLiveData<List<LocalDateTime>>,
    private val possibleStartTimes: AtomicReference<List<PlainTime>?>,
    private val viewModel: AppointmentDetailViewModel
) : (ScheduleItemResult) -> Unit {
    override operator fun invoke(scheduleItem: ScheduleItemResult) {
        // Stored first, so the update call below reads this item's start time rather than an
        // earlier one.
        scheduleItemStartTime.set(scheduleItem.scheduleItem.localStartDateTime)
        // Possible start times are read from their reference at call time, not captured when this
        // object was built.
        AppointmentDetailViewModel.updateAvailableStartTimes(
            availableStartTimes,
            scheduleItemStartTime,
            possibleStartTimes,
            viewModel
        )
    }
}
