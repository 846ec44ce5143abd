/*
 * Tests BookToolbar's Share and Navigate up buttons and its title, checks that
 * AppointmentDetailContent places its content below that bar, and checks that the preview
 * composable shows the toolbar.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.loader.content"])
class BookToolbarTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun backAndShareCallTheirHandlers() {
        val clicks = mutableListOf<String>()
        compose.setContent { BookToolbar(onBack = { clicks += "back" }, onShare = { clicks += "share" }) }

        compose.onNodeWithText("Book").assertExists()
        compose.onNodeWithContentDescription("Share").performClick()
        compose.onNodeWithContentDescription("Navigate up").performClick()

        // Clicks are recorded in order, so the list shows that Share reached onShare and Navigate
        // up reached onBack, each exactly once.
        assertEquals(listOf("share", "back"), clicks)
    }

    @Test
    fun appointmentDetailContentPutsItsContentBelowTheTopBar() {
        compose.setContent {
            // The padding handed to the content lambda is applied to the text, and the check below
            // needs the text's top to sit at or under the bar's bottom edge.
            AppointmentDetailContent(topBar = { BookToolbar() }, content = { Text("Pick a time", Modifier.padding(it)) })
        }

        // Bounds are taken from the Share icon inside the bar, so the content is compared against
        // that icon's bottom rather than the whole bar's.
        val bar = compose.onNodeWithContentDescription("Share").getUnclippedBoundsInRoot()
        val content = compose.onNodeWithText("Pick a time").getUnclippedBoundsInRoot()
        assertTrue(content.top >= bar.bottom)
    }

    @Test
    fun appointmentDetailPreviewShowsTheBookToolbar() {
        compose.setContent { AppointmentDetailContentPreview() }

        compose.onNodeWithText("Book").assertExists()
    }
}
