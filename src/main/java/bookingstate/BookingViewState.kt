package bookingstate

import com.weldaza.fma.feature.book.BookingStatus

/** Where the appointment detail screen stands: loading, ready to book, booked, or failed. */
sealed class BookingViewState {
    object Loading : BookingViewState()
    object Ready : BookingViewState()
    data class Booked(val status: BookingStatus) : BookingViewState()
    data class Failed(val error: Throwable) : BookingViewState()
}
