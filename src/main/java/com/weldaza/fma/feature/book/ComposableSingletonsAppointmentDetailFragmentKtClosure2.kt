package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal val ComposableSingletonsAppointmentDetailFragmentKtClosure2: @Composable (PaddingValues) -> Unit = {
    //com.weldaza.fma.feature.book.ComposableSingletons$AppointmentDetailFragmentKt.lambda-2.<anonymous> (AppointmentDetailFragment.kt:591)
}
