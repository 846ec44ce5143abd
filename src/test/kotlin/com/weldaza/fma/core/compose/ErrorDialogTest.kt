/*
 * Renders ErrorDialog under Robolectric and checks that a title string resource is shown in place
 * of the plain title, that the plain message still shows, and that tapping OK removes the dialog.
 */
package com.weldaza.fma.core.compose

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.weldaza.baltimorehotyogaandwellnes.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.loader.content"])
class ErrorDialogTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aStringResourceWinsOverPlainTextAndOkDismisses() {
        // Both titleRes and title are set, so the assertions below can tell which one the dialog
        // uses.
        val state = ErrorDialogState(
            ErrorDialogState.ErrorMessage(titleRes = R.string.appointment_booked_exclamation, title = "Plain title", message = "Plain message")
        )
        compose.setContent { ErrorDialog(state) }

        compose.onNodeWithText("Appointment booked!").assertExists()
        compose.onNodeWithText("Plain title").assertDoesNotExist()
        compose.onNodeWithText("Plain message").assertExists()
        compose.onNodeWithText("OK").performClick()

        compose.onNodeWithText("Plain message").assertDoesNotExist()
    }
}
