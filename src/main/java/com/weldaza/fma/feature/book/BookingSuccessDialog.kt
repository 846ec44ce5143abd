/*
 * Shows a confirmation dialog after a booking, composed only while state.isVisible.value is true.
 * All three ways out (the add-to-calendar button, the dismiss button and a tap outside the dialog)
 * pass a non-null state.status to onDismiss and then call state.dismiss(). The button layout
 * depends on state.isAddedToCalendar.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.weldaza.baltimorehotyogaandwellnes.R

@Composable
fun BookingSuccessDialog(
    state: BookingSuccessState,
    onAddToCalendarClick: () -> Unit = {},
    onDismiss: (BookingStatus) -> Unit = {},
) {
    // Only an AppointmentBooked status gets the booked headline; any other status, including null,
    // gets no headline.
    val title: String = if (state.status is BookingStatus.AppointmentBooked) stringResource(R.string.appointment_booked_exclamation) else ""
    // onAddToCalendarClick runs first, then the same dismissal steps as the other buttons, so
    // adding to the calendar also closes the dialog.
    val addToCalendarButton: @Composable () -> Unit = {
        TextButton(
            onClick = {
                onAddToCalendarClick()
                state.status?.let { onDismiss(it) }
                state.dismiss()
            }
        ) {
            addReminderButton()
        }
    }
    val dismissButton: @Composable () -> Unit = {
        TextButton(
            onClick = {
                state.status?.let { onDismiss(it) }
                state.dismiss()
            },
        ) {
            dismissButtonText()
        }
    }

    // While this is false, nothing is shown; the button lambdas above are built but not composed.
    if (state.isVisible.value) {
        AlertDialog(
            onDismissRequest = {
                state.status?.let { onDismiss(it) }
                state.dismiss()
            },
            // Once the event is in the calendar, only the dismiss action is offered
            confirmButton = if (!state.isAddedToCalendar) addToCalendarButton else dismissButton,
            modifier = Modifier.fillMaxWidth(),
            dismissButton = if (!state.isAddedToCalendar) dismissButton else null,
            icon = { successIcon() },
            title = {
                Text(title, fontSize = 20.sp, fontWeight = FontWeight.Medium)
            },
            text = {
                if (state.status is BookingStatus.AppointmentBooked) {
                    // state.status is a property read, so the earlier is-check gives no smart
                    // cast; the safe cast checks again, and a null result shows no details.
                    val booked = state.status as? BookingStatus.AppointmentBooked
                    if (booked != null) {
                        AppointmentBookingDetailsView(Modifier.fillMaxWidth(), booked.appointment, booked.details)
                    }
                }
            },
            containerColor = MaterialTheme.colors.surface
        )
    }
}
