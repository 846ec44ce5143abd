/*
 * Reports whether a BookingViewState is Loading, returning false for every other state.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import bookingstate.BookingViewState

internal object AppointmentDetailViewModelIsLoadingClosure : (BookingViewState) -> Boolean {
    override operator fun invoke(state: BookingViewState): Boolean = state is BookingViewState.Loading
}
