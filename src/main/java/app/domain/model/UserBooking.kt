package app.domain.model

import domain.BookingStatus

/** The user's place in a class: booked, on its waitlist, or not yet (a full class takes the user onto its waitlist). */
data class UserBooking(val isBooked: Boolean, val isWaitlisted: Boolean, val isFull: Boolean) {

    fun status(): BookingStatus = when {
        isBooked -> BookingStatus.Booked
        isWaitlisted -> BookingStatus.Waitlisted
        isFull -> BookingStatus.Waitlisting
        else -> BookingStatus.Bookable
    }
}
