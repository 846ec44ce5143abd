/*
 * Draws a Material divider inset on both sides, for separating list items with a line that stops
 * short of the edges.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
@Preview
fun ListItemDivider(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 16.dp
    ) {
    // Padding is appended after the caller's modifier, so with the default it leaves a 16 dp gap
    // at each end.
    Divider(
        modifier = modifier.padding(horizontal = horizontalPadding)
    )
}
