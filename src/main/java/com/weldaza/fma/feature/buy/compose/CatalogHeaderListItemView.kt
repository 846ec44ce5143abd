/*
 * Draws a full-width catalog header on the theme's surface colour: a bold title, and below it a
 * dimmed second line only when that text is non-empty.
 */
package com.weldaza.fma.feature.buy.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun CatalogHeaderListItemView(
    modifier: Modifier = Modifier,
    header: String,
    subHeader: String
) {
    // Background is applied before padding, so the surface colour also fills the 16dp sides and
    // 24dp top; there is no bottom padding.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(start = 16.dp, top = 24.dp, end = 16.dp)
    ) {
        Text(
            text = header,
            style = MaterialTheme.typography.h6.copy(
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier.padding(bottom = 4.dp)
        )
        // With an empty subHeader only the title is drawn, leaving its 4dp bottom padding as the
        // last spacing.
        if (subHeader.isNotEmpty()) {
            Text(
                text = subHeader,
                style = MaterialTheme.typography.body2,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
            )
        }
    }
}
