package com.weldaza.fma.feature.book

import androidx.compose.runtime.Composable

internal val ComposableSingletonsAppointmentDetailFragmentKtClosure5: @Composable () -> Unit = {
    //com.weldaza.fma.feature.book.ComposableSingletons$AppointmentDetailFragmentKt.lambda-5.<anonymous> (AppointmentDetailFragment.kt:620)
    AppointmentDetailContent(
        topBar = ComposableSingletonsAppointmentDetailFragmentKtClosure3,
        content = ComposableSingletonsAppointmentDetailFragmentKtClosure4
    )
}
