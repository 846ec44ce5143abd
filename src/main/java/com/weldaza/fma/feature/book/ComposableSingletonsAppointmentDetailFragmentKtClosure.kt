package com.weldaza.fma.feature.book

import androidx.compose.runtime.Composable

internal val ComposableSingletonsAppointmentDetailFragmentKtClosure: @Composable () -> Unit = {
    //com.weldaza.fma.feature.book.ComposableSingletons$AppointmentDetailFragmentKt.lambda-1.<anonymous> (AppointmentDetailFragment.kt:590)
}
