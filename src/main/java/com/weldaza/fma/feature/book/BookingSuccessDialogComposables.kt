/*
 * Supplies the text for a booking success dialog's reminder and dismiss buttons and its check-mark
 * badge, taking strings and the drawable from app resources and colors from the current
 * MaterialTheme.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.baltimorehotyogaandwellnes.R

// The contents of BookingSuccessDialog's buttons and icon.

@Composable
internal fun addReminderButton() {
    // Uses the theme's primary color, while dismissButtonText keeps Text's default color.
    Text(
        stringResource(R.string.booking_add_reminder),
        color = MaterialTheme.colors.primary
    )
}

@Composable
internal fun dismissButtonText() {
    Text(stringResource(R.string.dismiss))
}

@Composable
internal fun successIcon() {
    // Box layout node holding the circular background and the check icon
    Box {
        // Clip comes before background so the fill is circular. The 32dp circle is centered in the
        // 48dp outer Box, leaving 8dp on each side.
        Box(
            Modifier.size(32.dp).clip(CircleShape).align(Alignment.Center)
                .background(MaterialTheme.colors.onSecondary)
        )
        // Drawn after the circle, so it paints on top of it. It has a null content description and
        // a secondary tint.
        Icon(
            painterResource(R.drawable.ic_circle_check),
            null,
            Modifier.size(48.dp),
            MaterialTheme.colors.secondary
        )
    }
}
