/*
 * Supplies a top bar slot that draws nothing at all.
 */
package com.weldaza.fma.feature.book

import androidx.compose.runtime.Composable

internal val AppointmentDetailEmptyTopBar: @Composable () -> Unit = {
}
