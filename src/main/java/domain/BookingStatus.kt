/*
 * A closed set of four booking states, each a singleton.
 */
package domain

sealed class BookingStatus {

    object Bookable : BookingStatus()

    object Waitlisting : BookingStatus()

    object Waitlisted : BookingStatus()

    object Booked : BookingStatus()
}
