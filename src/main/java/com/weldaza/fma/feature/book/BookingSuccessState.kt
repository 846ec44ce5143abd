package com.weldaza.fma.feature.book

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/** What [BookingSuccessDialog] shows; the dialog is visible until it is dismissed. */
class BookingSuccessState(
    val status: BookingStatus?,
    val isAddedToCalendar: Boolean = false
) {
    private val visible = mutableStateOf(status != null)
    val isVisible: State<Boolean> = visible

    fun dismiss() {
        visible.value = false
    }
}
