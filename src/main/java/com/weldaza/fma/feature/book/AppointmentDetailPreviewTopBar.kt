/*
 * Fills the preview's top bar slot with the book toolbar preview.
 */
package com.weldaza.fma.feature.book

import androidx.compose.runtime.Composable

internal val AppointmentDetailPreviewTopBar: @Composable () -> Unit = {
    BookToolbarPreview()
}
