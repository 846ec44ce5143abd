@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.weldaza.fma.feature.book

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.baltimorehotyogaandwellnes.R

@OptIn(InternalComposeApi::class)
object `ComposableSingletons$BookingSuccessDialogKt` {

    val `lambda-1`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1401420819,
        false,
        { _: RowScope, composer: Composer, key: Int ->
            //com.weldaza.fma.feature.book.ComposableSingletons$BookingSuccessDialogKt.lambda-1.<anonymous> (BookingSuccessDialog.kt:48)
            if ((key and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1401420819,
                        key,
                        -1,
                        "com.weldaza.fma.feature.book.ComposableSingletons\$BookingSuccessDialogKt.lambda-1.<anonymous> (BookingSuccessDialog.kt:48)"
                    )
                }
                Text(
                    stringResource(R.string.booking_add_reminder, composer, 0),
                    null,
                    MaterialTheme.getColors(composer, MaterialTheme.`$stable`).primary,
                    0L, null,
                    null,
                    null, 0L, null,
                    null,
                    0L, 0,
                    false,
                    0, 0,
                    null,
                    null,
                    composer, 0,
                    0,
                    131066
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-2`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -144935139,
        false,
        { _: RowScope, composer: Composer, key: Int ->
            //com.weldaza.fma.feature.book.ComposableSingletons$BookingSuccessDialogKt.lambda-2.<anonymous> (BookingSuccessDialog.kt:63)
            if ((key and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -144935139,
                        key,
                        -1,
                        "com.weldaza.fma.feature.book.ComposableSingletons\$BookingSuccessDialogKt.lambda-2.<anonymous> (BookingSuccessDialog.kt:63)"
                    )
                }
                Text(
                    stringResource(R.string.dismiss, composer, 0),
                    null,
                    0L, 0L, null,
                    null,
                    null, 0L, null,
                    null,
                    0L, 0,
                    false,
                    0, 0,
                    null,
                    null,
                    composer, 0,
                    0,
                    131070
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-3`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1692136364,
        false,
        { composer: Composer, key: Int ->
            //com.weldaza.fma.feature.book.ComposableSingletons$BookingSuccessDialogKt.lambda-3.<anonymous> (BookingSuccessDialog.kt:79)
            if ((key and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1692136364,
                        key,
                        -1,
                        "com.weldaza.fma.feature.book.ComposableSingletons\$BookingSuccessDialogKt.lambda-3.<anonymous> (BookingSuccessDialog.kt:79)"
                    )
                }
                // Box layout node holding the circular background and the check icon
                composer.startReplaceableGroup(733328855)
                val policy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val configuration = composer.consume(LocalViewConfiguration)
                val constructor = ComposeUiNode.Constructor
                val materializer = materializerOf(Modifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(policy, ComposeUiNode.SetMeasurePolicy)
                updater.set(density, ComposeUiNode.SetDensity)
                updater.set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                updater.set(configuration, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                materializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val modifier = with(BoxScopeInstance) {
                    Modifier.size(32.dp).clip(CircleShape).align(Alignment.Center)
                }
                Box(
                    modifier.background(MaterialTheme.getColors(composer, MaterialTheme.`$stable`).onSecondary),
                    composer,
                    0
                )
                Icon(
                    painterResource(R.drawable.ic_circle_check, composer, 0),
                    null,
                    Modifier.size(48.dp),
                    MaterialTheme.getColors(composer, MaterialTheme.`$stable`).secondary,
                    composer,
                    440,
                    0
                )
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as Function2<Composer, Int, Unit>
}
