/*
 * Renders a centred placeholder block for empty or failed content from a state object: an icon
 * picked by the state's type, then an optional header, an optional dimmed sub-header and an
 * optional full-width button. Each optional part is drawn only when its text is non-blank (and,
 * for the button, only when a click action is also set), so a state carrying just a type shows the
 * icon alone. Colours come from the Material theme's surface and onSurface pair.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun EmptyErrorView(
    state: EmptyErrorViewState,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so any size or padding it adds sits outside
    // the surface background and the inner 16dp padding.
    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon is decorative: it has no content description, so screen readers get meaning
        // only from the texts below.
        Icon(
            imageVector = state.type.icon,
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.CenterHorizontally),
            tint = MaterialTheme.colors.onSurface
        )
        if (state.header.isNotBlank()) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 16.dp,
                        bottom = 8.dp,
                    ),
                text = state.header,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium),
                textAlign = TextAlign.Center
            )
        }
        // The null check smart-casts subHeader so it can be passed as non-null text; alpha comes
        // before padding, so the whole padded text is dimmed.
        if (state.subHeader != null && state.subHeader.isNotBlank()) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .alpha(ContentAlpha.medium)
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 0.dp,
                        bottom = 8.dp,
                    ),
                text = state.subHeader,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body2,
                textAlign = TextAlign.Center,
            )
        }
        // The button needs both a click handler and a non-blank label, so either one alone hides
        // it; for example, an action with a label of only spaces shows nothing.
        if (state.action != null && state.actionLabel != null && state.actionLabel.isNotBlank()) {
            Button(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp,
                        end = 0.dp,
                        top = 16.dp,
                        bottom = 8.dp,
                    ),
                shape = RoundedCornerShape(10.dp),
                onClick = state.action,
            ) {
                Text(
                    modifier = Modifier.padding(8.dp),
                    text = state.actionLabel,
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium),
                )
            }
        }
    }
}
