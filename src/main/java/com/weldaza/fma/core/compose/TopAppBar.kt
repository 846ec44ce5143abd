/*
 * Builds the Compose top bar: a title, a back arrow that calls onBack, optional trailing actions,
 * and the theme's surface colour. The arrow is a TopAppBarAction, which action slots can reuse as
 * plain icon buttons.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.material.TopAppBar as MaterialTopAppBar

@Composable
fun TopAppBar(
    title: String,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // Material's TopAppBar is imported under another name so that this function can be called
    // TopAppBar.
    MaterialTopAppBar(
        title = { Text(title) },
        navigationIcon = {
            TopAppBarAction(
                onBack,
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(androidx.appcompat.R.string.abc_action_bar_up_description)
            )
        },
        actions = actions,
        backgroundColor = MaterialTheme.colors.surface
    )
}

@Composable
fun TopAppBarAction(onClick: () -> Unit, icon: ImageVector, contentDescription: String?) {
    IconButton(onClick = onClick) {
        // A null contentDescription gives the icon no spoken label.
        Icon(icon, contentDescription = contentDescription)
    }
}
