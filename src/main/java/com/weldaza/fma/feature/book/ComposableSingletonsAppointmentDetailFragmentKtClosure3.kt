package com.weldaza.fma.feature.book

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppointmentDetailFragmentKtClosure3 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override operator fun invoke(composer: Composer, key: Int) {
        //com.weldaza.fma.feature.book.ComposableSingletons$AppointmentDetailFragmentKt.lambda-3.<anonymous> (AppointmentDetailFragment.kt:622)
        if ((key and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1165833057,
                    key,
                    -1,
                    "com.weldaza.fma.feature.book.ComposableSingletons\$AppointmentDetailFragmentKt.lambda-3.<anonymous> (AppointmentDetailFragment.kt:622)"
                )
            }
            BookToolbarPreview(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
