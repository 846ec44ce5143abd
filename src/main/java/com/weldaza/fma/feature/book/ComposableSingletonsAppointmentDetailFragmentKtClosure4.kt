package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import com.weldaza.fma.feature.location.LocationPicker

internal object ComposableSingletonsAppointmentDetailFragmentKtClosure4 : @Composable (PaddingValues) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override operator fun invoke(it: PaddingValues) {
        //com.weldaza.fma.feature.book.ComposableSingletons$AppointmentDetailFragmentKt.lambda-4.<anonymous> (AppointmentDetailFragment.kt:625)
        LocationPicker()
    }
}
