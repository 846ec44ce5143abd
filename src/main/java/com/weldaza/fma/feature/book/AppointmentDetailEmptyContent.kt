/*
 * Supplies a content slot that draws nothing and ignores its padding.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal val AppointmentDetailEmptyContent: @Composable (PaddingValues) -> Unit = {
}
