package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.weldaza.fma.feature.location.LocationPicker
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppointmentDetailFragmentKtClosure4 : Lambda<Unit>(3),
    Function3<PaddingValues, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override operator fun invoke(it: PaddingValues, composer: Composer, key: Int) {
        //com.weldaza.fma.feature.book.ComposableSingletons$AppointmentDetailFragmentKt.lambda-4.<anonymous> (AppointmentDetailFragment.kt:625)
        if ((key and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1624637605,
                    key,
                    -1,
                    "com.weldaza.fma.feature.book.ComposableSingletons\$AppointmentDetailFragmentKt.lambda-4.<anonymous> (AppointmentDetailFragment.kt:625)"
                )
            }
            LocationPicker(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
