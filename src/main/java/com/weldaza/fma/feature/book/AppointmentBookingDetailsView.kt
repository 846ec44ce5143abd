/*
 * Compose column showing an appointment's name and staff name, then the booking's start date in
 * the locale's full date style, then its start and end times in the short time style.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.domain.model.AppointmentBooking
import com.mindbodyonline.domain.AppointmentTypeVisit
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun AppointmentBookingDetailsView(
    modifier: Modifier = Modifier,
    appointment: AppointmentTypeVisit,
    details: AppointmentBooking
) {
    // Both formatters follow the default locale and are rebuilt on each composition. For example,
    // a 9:00 to 10:00 booking in US English shows "9:00 AM - 10:00 AM".
    val date = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)
    val time = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    Column(modifier) {
        Text(appointment.name, style = MaterialTheme.typography.subtitle1)
        Text(appointment.staffName, style = MaterialTheme.typography.body2)
        Text(details.startDateTime.format(date), style = MaterialTheme.typography.body2)
        Text(
            "${details.startDateTime.format(time)} - ${details.endDateTime.format(time)}",
            style = MaterialTheme.typography.body2
        )
    }
}
