/*
 * Checks that EmptyErrorView shows its header and sub-header, and shows a clickable button only
 * when it has both a non-blank label and an action.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.loader.content"])
class EmptyErrorViewTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theButtonShowsOnlyWithALabelAndAnAction() {
        var retries = 0
        val withBoth = EmptyErrorViewState("No services", subHeader = "Try later", actionLabel = "Retry", action = { retries++ })
        // The state is held in Compose state, so assigning a new value below recomposes the view
        // that was set once in setContent.
        var state by mutableStateOf(withBoth)
        compose.setContent { EmptyErrorView(state) }

        compose.onNodeWithText("No services").assertExists()
        compose.onNodeWithText("Try later").assertExists()
        compose.onNodeWithText("Retry").performClick()
        assertEquals(1, retries)

        // Without an action, the Retry label is not drawn either.
        state = withBoth.copy(action = null)
        compose.onNodeWithText("Retry").assertDoesNotExist()
        // A blank label with an action still set must give no clickable node at all, while the
        // header stays.
        state = withBoth.copy(actionLabel = " ")
        compose.onNodeWithText("No services").assertExists()
        compose.onAllNodes(hasClickAction()).assertCountEquals(0)
    }
}
