/*
 * Shows a full-width, surface-colored header column built from a BookAndBuyHeaderModel, with up to
 * four stacked text lines in the order primary, secondary, tertiary, footer. A line is skipped
 * when its value is null or empty, so a model with no text gives an empty padded block.
 */
package com.weldaza.fma.feature.buy.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import model.BookAndBuyHeaderModel

@Composable
fun BookAndBuyHeaderView(
    modifier: Modifier = Modifier,
    model: BookAndBuyHeaderModel
) {
    // The caller's modifier is applied first, and padding comes after background, so the 16dp
    // inset sits inside the surface-colored area rather than around it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(16.dp)
    ) {
        // Each line is shown only when it has text
        model.primaryText()?.takeIf { it.isNotEmpty() }?.let {
            Text(it.toString())
        }
        model.secondaryText()?.takeIf { it.isNotEmpty() }?.let {
            Text(it.toString())
        }
        model.tertiaryText()?.takeIf { it.isNotEmpty() }?.let {
            Text(it.toString())
        }
        model.footerText()?.takeIf { it.isNotEmpty() }?.let {
            Text(it.toString())
        }
    }
}
