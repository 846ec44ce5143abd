/*
 * Fills the preview's content slot with a LocationPicker and ignores the scaffold padding.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.weldaza.fma.feature.location.LocationPicker

internal val AppointmentDetailPreviewContent: @Composable (PaddingValues) -> Unit = {
    LocationPicker()
}
