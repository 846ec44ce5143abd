package com.weldaza.fma.feature.book

import androidx.compose.runtime.Composable

internal val ComposableSingletonsAppointmentDetailFragmentKtClosure3: @Composable () -> Unit = {
    //com.weldaza.fma.feature.book.ComposableSingletons$AppointmentDetailFragmentKt.lambda-3.<anonymous> (AppointmentDetailFragment.kt:622)
    BookToolbarPreview()
}
