/*
 * Checks that BookAndBuyHeaderView and CatalogHeaderListItemView leave out text lines that are
 * empty or null, counting the text nodes that are actually drawn.
 */
package com.weldaza.fma.feature.buy.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import model.BookAndBuyHeaderModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.loader.content"])
class BuyComposeViewsTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun headerSkipsEmptyLines() {
        val model = object : BookAndBuyHeaderModel {
            override fun primaryText() = "Hot Yoga"
            override fun secondaryText() = ""
            override fun tertiaryText() = null
            override fun footerText() = "With Ana Ruiz"
        }
        compose.setContent { BookAndBuyHeaderView(model = model) }

        compose.onNodeWithText("Hot Yoga").assertExists()
        compose.onNodeWithText("With Ana Ruiz").assertExists()
        // An empty substring matches every node that has text, so this counts text nodes: only Hot
        // Yoga and the footer, with the empty second line and the null third line not drawn.
        compose.onAllNodes(hasText("", substring = true)).assertCountEquals(2)
    }

    @Test
    fun catalogHeaderShowsItsSubHeaderOnlyWithText() {
        compose.setContent {
            Column {
                CatalogHeaderListItemView(header = "Packages", subHeader = "")
                CatalogHeaderListItemView(header = "Memberships", subHeader = "Billed monthly")
            }
        }

        compose.onNodeWithText("Billed monthly").assertExists()
        // Three text nodes means the two headers plus Billed monthly, so the empty sub-header of
        // Packages is not drawn.
        compose.onAllNodes(hasText("", substring = true)).assertCountEquals(3)
    }
}
