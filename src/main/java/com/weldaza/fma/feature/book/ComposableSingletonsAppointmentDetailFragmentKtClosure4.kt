package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.weldaza.fma.feature.location.LocationPicker

internal val ComposableSingletonsAppointmentDetailFragmentKtClosure4: @Composable (PaddingValues) -> Unit = {
    //com.weldaza.fma.feature.book.ComposableSingletons$AppointmentDetailFragmentKt.lambda-4.<anonymous> (AppointmentDetailFragment.kt:625)
    LocationPicker()
}
