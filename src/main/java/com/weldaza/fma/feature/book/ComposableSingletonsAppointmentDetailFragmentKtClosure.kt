package com.weldaza.fma.feature.book

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAppointmentDetailFragmentKtClosure : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        //com.weldaza.fma.feature.book.ComposableSingletons$AppointmentDetailFragmentKt.lambda-1.<anonymous> (AppointmentDetailFragment.kt:590)
    }
}
