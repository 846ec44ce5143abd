package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAppointmentDetailFragmentKtClosure2 : @Composable (PaddingValues) -> Unit {
    @Composable
    override operator fun invoke(it: PaddingValues) {
        //com.weldaza.fma.feature.book.ComposableSingletons$AppointmentDetailFragmentKt.lambda-2.<anonymous> (AppointmentDetailFragment.kt:591)
    }
}
