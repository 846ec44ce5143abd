/*
 * Assembles the preview screen: the detail frame with the preview top bar and preview content.
 */
package com.weldaza.fma.feature.book

import androidx.compose.runtime.Composable

internal val AppointmentDetailPreviewScreen: @Composable () -> Unit = {
    AppointmentDetailContent(
        topBar = AppointmentDetailPreviewTopBar,
        content = AppointmentDetailPreviewContent
    )
}
