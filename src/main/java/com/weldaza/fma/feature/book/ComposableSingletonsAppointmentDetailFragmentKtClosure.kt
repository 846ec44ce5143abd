package com.weldaza.fma.feature.book

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppointmentDetailFragmentKtClosure : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    override operator fun invoke(composer: Composer, key: Int) {
        //com.weldaza.fma.feature.book.ComposableSingletons$AppointmentDetailFragmentKt.lambda-1.<anonymous> (AppointmentDetailFragment.kt:590)
        if ((key and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -456983118,
                    key,
                    -1,
                    "com.weldaza.fma.feature.book.ComposableSingletons\$AppointmentDetailFragmentKt.lambda-1.<anonymous> (AppointmentDetailFragment.kt:590)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
