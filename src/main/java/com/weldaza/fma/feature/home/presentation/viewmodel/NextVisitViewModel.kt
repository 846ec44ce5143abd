/*
 * Turns the one VisitDetails that the host posts into a LiveData for each part of the card: title,
 * date, time, staff, icon, action and cancel button. The loading flag is true until the first
 * post. The pending primary action and the cancel call each have their own flag, so the action
 * button can swap its text and icon for progress. Click handlers read the current visit and do
 * nothing before one is posted.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.domain.repository.VisitRepository
import com.weldaza.fma.core.functional.SingleEvent
import com.weldaza.fma.feature.home.presentation.StaffInfo
import com.weldaza.fma.feature.home.presentation.VisitDetails
import dateformat.DateFormats
import kotlinx.coroutines.launch

/**
 * The next-visit card. The content and primary-action clicks are handed on as events; the card then
 * waits (with its progress shown) for the host to post the visit again. Cancel cancels the visit on the server.
 */
class NextVisitViewModel(private val visitRepository: VisitRepository) : ViewModel() {

    /**
     * Every derived LiveData maps from this one, so none of them has a value until postVisit runs.
     */
    private val visit = MutableLiveData<VisitDetails>()
    private val primaryActionPending = MutableLiveData(false)
    private val mutableCancelling = MutableLiveData(false)
    private val mutableSecondaryLoading = MutableLiveData(false)

    /**
     * Starts as true and turns false on the first posted visit; nothing sets it back to true.
     */
    val loading = MediatorLiveData<Boolean>().apply {
        value = true
        addSource(visit) { value = false }
    }
    val secondaryLoading: LiveData<Boolean> = mutableSecondaryLoading

    val visitTitle: LiveData<VisitDetails.VisitTitle?> = visit.map { it.title }
    val visitTitleVisible: LiveData<Boolean> = visit.map { it.title != null }
    val visitDate: LiveData<String> = visit.map { DateFormats.format(it.start) }
    /**
     * A visit whose time is to be decided gives null instead of a formatted time.
     */
    val visitTime: LiveData<String?> = visit.map { if (it.isTimeTbd) null else DateFormats.formatTime(it.start) }
    val staffInfo: LiveData<StaffInfo?> = visit.map { it.staff }
    val staffImageVisible: LiveData<Boolean> = visit.map { it.staff != null }
    val iconographyUrl: LiveData<String?> = visit.map { it.iconographyUrl }
    val iconographyVisible: LiveData<Boolean> = visit.map { it.iconographyUrl != null }

    val actionTextRes = MediatorLiveData<Int>().apply {
        // While the action is pending, the text is 0 and the icon is null, so no label shows; with
        // no visit the text is also 0. For example, a CheckIn visit gives next_visit_check_in,
        // then 0 after a click until the next postVisit.
        val update = { value = if (primaryActionPending.value == true) 0 else visit.value?.action?.textRes ?: 0 }
        addSource(visit) { update() }
        addSource(primaryActionPending) { update() }
    }
    val actionIconRes = MediatorLiveData<Int?>().apply {
        val update = { value = if (primaryActionPending.value == true) null else visit.value?.action?.iconRes }
        addSource(visit) { update() }
        addSource(primaryActionPending) { update() }
    }
    val primaryProgressVisible: LiveData<Boolean> = primaryActionPending

    val cancelButtonVisible: LiveData<Boolean> = visit.map { it.isCancellable }
    val cancelling: LiveData<Boolean> = mutableCancelling

    val contentClicked = SingleEvent<VisitDetails>()
    val primaryActionClicked = SingleEvent<VisitDetails>()
    val visitCancelled = SingleEvent<VisitDetails>()

    /**
     * Clears both pending flags before setting the visit, so a re-post after a primary action or a
     * cancel restores the button and ends secondary loading.
     */
    fun postVisit(details: VisitDetails) {
        primaryActionPending.value = false
        mutableSecondaryLoading.value = false
        visit.value = details
    }

    fun onContentClicked() {
        visit.value?.let { contentClicked.value = it }
    }

    fun onPrimaryActionClicked() {
        val details = visit.value ?: return
        // Action None has no click. Otherwise the pending flag is set before the event is sent.
        if (details.action == VisitDetails.Action.None) return
        primaryActionPending.value = true
        primaryActionClicked.value = details
    }

    fun onCancelClicked() {
        val details = visit.value ?: return
        // cancelling is cleared whether the call succeeds or fails. A failure is caught by
        // runCatching and sends no event. On success, secondaryLoading stays true until the host
        // posts a visit again.
        mutableCancelling.value = true
        viewModelScope.launch {
            val cancelResult = runCatching { visitRepository.cancelVisit(details.siteId, details.visitId) }
            mutableCancelling.value = false
            cancelResult.onSuccess {
                mutableSecondaryLoading.value = true
                visitCancelled.value = details
            }
        }
    }
}
