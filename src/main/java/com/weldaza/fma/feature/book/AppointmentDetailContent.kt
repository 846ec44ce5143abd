/*
 * Lays out the appointment detail screen in a Material Scaffold whose top bar and content are
 * slots that default to empty composables. A preview fills those slots with sample content.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.weldaza.fma.core.compose.theme.AppTheme

/** The appointment detail screen's frame: its top bar above its content. */
@Composable
fun AppointmentDetailContent(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = AppointmentDetailEmptyTopBar,
    content: @Composable (PaddingValues) -> Unit = AppointmentDetailEmptyContent
) {
    Scaffold(modifier = modifier, scaffoldState = scaffoldState, topBar = topBar, content = content)
}

@Preview
@Composable
internal fun AppointmentDetailContentPreview() {
    // Wraps the preview screen in AppTheme so the preview uses the app's colours.
    AppTheme(content = AppointmentDetailPreviewScreen)
}
