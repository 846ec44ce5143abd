/*
 * Shows an error alert for an ErrorDialogState. It takes the title and message from the state's
 * errorMessage and reads the state's visible value to decide whether to show the dialog.
 * Dismissing the dialog and tapping its single confirm button both call onDismiss.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun ErrorDialog(state: ErrorDialogState) {
    // A string resource takes precedence over the plain text.
    val title = state.errorMessage?.let { error ->
        error.titleRes?.let { stringResource(it) } ?: error.title
    } ?: ""
    // As with the title, a null errorMessage gives an empty string rather than hiding the dialog.
    val message = state.errorMessage?.let { error ->
        error.messageRes?.let { stringResource(it) } ?: error.message
    } ?: ""
    // Both texts are resolved before this check, so stringResource runs even while the dialog is
    // hidden.
    if (state.visible.value) {
        AlertDialog(
            modifier = Modifier.fillMaxWidth(),
            onDismissRequest = state::onDismiss,
            confirmButton = {
                TextButton(
                    onClick = state::onDismiss,
                ) {
                    // The label comes from the platform's built-in OK string, so no app resource
                    // is needed.
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            title = {
                Text(
                    text = title,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                )
            },
            text = {
                Text(
                    text = message,
                    fontSize = 14.sp,
                )
            },
            containerColor = MaterialTheme.colors.surface,
        )
    }
}
