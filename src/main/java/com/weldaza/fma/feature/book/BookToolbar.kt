/*
 * Builds the book screen's top app bar from the shared TopAppBar composable. It has the book
 * action title and a single share action. Both callbacks default to do-nothing objects, so callers
 * and the preview can omit them.
 */
package com.weldaza.fma.feature.book

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.weldaza.baltimorehotyogaandwellnes.R
import com.weldaza.fma.core.compose.TopAppBar
import com.weldaza.fma.core.compose.TopAppBarAction

@Composable
fun BookToolbar(
    onBack: () -> Unit = NoOpOnBack,
    onShare: () -> Unit = NoOpOnShare
) {
    TopAppBar(
        title = stringResource(R.string.action_book),
        onBack = onBack,
        actions = {
            TopAppBarAction(onShare, Icons.Outlined.Share, contentDescription = stringResource(R.string.share))
        }
    )
}

/**
 * Relies on the default no-op callbacks, so tapping back or share in the preview does nothing.
 */
@Preview
@Composable
internal fun BookToolbarPreview() {
    BookToolbar()
}
