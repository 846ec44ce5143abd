package com.weldaza.fma.feature.book

import app.domain.model.AppointmentBooking
import com.mindbodyonline.domain.AppointmentTypeVisit

/** How a booking ended, as [BookingSuccessDialog] reports it. */
sealed class BookingStatus {
    /**
     * The only outcome so far: the booked visit together with the studio's confirmation.
     */
    data class AppointmentBooked(
        val appointment: AppointmentTypeVisit,
        val details: AppointmentBooking
    ) : BookingStatus()
}
