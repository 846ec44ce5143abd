package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppointmentDetailFragmentKtClosure2 : Lambda<Unit>(3),
    Function3<PaddingValues, Composer, Int, Unit> {
    @Composable
    override operator fun invoke(it: PaddingValues, composer: Composer, key: Int) {
        //com.weldaza.fma.feature.book.ComposableSingletons$AppointmentDetailFragmentKt.lambda-2.<anonymous> (AppointmentDetailFragment.kt:591)
        if ((key and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2047478127,
                    key,
                    -1,
                    "com.weldaza.fma.feature.book.ComposableSingletons\$AppointmentDetailFragmentKt.lambda-2.<anonymous> (AppointmentDetailFragment.kt:591)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
