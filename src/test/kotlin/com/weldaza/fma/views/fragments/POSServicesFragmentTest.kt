/*
 * Drives POSServicesActivity under Robolectric against the catalogue seeded into SalesTestServer,
 * and checks what the screen shows. It covers the service rows in its RecyclerView, the Compose
 * header for a selected class, and the messages for failed loads and for video or livestream
 * categories. Each test seeds the server, opens the activity with a ServiceCategory extra and
 * waits with awaitUntil, since loading is asynchronous. Every opened activity is recorded and torn
 * down after its test.
 */
package com.weldaza.fma.views.fragments

import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.pos.cart.SalesTestServer
import app.pos.cart.SalesTestServer.awaitUntil
import app.pos.cart.SalesTestServer.item
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.baltimorehotyogaandwellnes.R
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel
import com.weldaza.fma.views.fragments.adapters.POSServicesAdapter
import items.ServiceItem
import com.weldaza.fma.views.fragments.POSServicesFragmentParent.Companion.ARG_CATEGORY
import com.weldaza.fma.views.fragments.POSServicesFragmentParent.Companion.ARG_CLASS_TYPE
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.loader.content"])
class POSServicesFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val screens = mutableListOf<ActivityController<POSServicesActivity>>()

    @After
    fun closeScreens() {
        // Lets Compose settle before each screen is paused, stopped and destroyed.
        compose.waitForIdle()
        screens.forEach { it.pause().stop().destroy() }
        screens.clear()
    }

    private fun open(category: Int, vararg extras: Pair<String, Serializable>): POSServicesActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), POSServicesActivity::class.java)
            .putExtra(ARG_CATEGORY, ServiceCategory(category, "Classes", "CLASS", true, false, false))
        extras.forEach { intent.putExtra(it.first, it.second) }
        // setup takes the activity through create, start and resume, and the controller is kept
        // for teardown.
        return Robolectric.buildActivity(POSServicesActivity::class.java, intent).setup().also { screens += it }.get()
    }

    private fun rows(activity: POSServicesActivity) = activity.findViewById<RecyclerView>(R.id.recycler_view).run {
        // Reads text1 from the rows currently attached to the RecyclerView, in their on-screen
        // order.
        List(childCount) { getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theScreenListsTheCategorysServicesFromTheServer() {
        SalesTestServer.seed()
        val activity = open(5)
        // The seeded catalogue lists Item 2 before Item 1 for category 5.
        awaitUntil { rows(activity) == listOf("Item 2", "Item 1") }
    }

    @Test
    fun aSelectedClassHeadsTheScreenWithItsServices() {
        SalesTestServer.seed()
        // With a class type given, only Item 1 is listed, and the header shows the class name and
        // the staff name.
        val activity = open(5, ARG_CLASS_TYPE to ClassTypeObject(7, "Hot Yoga", staffName = "Kim"))
        awaitUntil { rows(activity) == listOf("Item 1") }
        compose.onNodeWithText("Hot Yoga").assertExists()
        compose.onNodeWithText("Kim").assertExists()
    }

    @Test
    fun aServerErrorShowsPricingDidntLoadAndRefreshLoadsAgain() {
        // A catalogue holding only this bare item ends in the pricing error, as the awaited
        // message shows.
        SalesTestServer.seed(listOf(JSONObject(mapOf("id" to "9", "serviceCategoryId" to 5, "usedAtLocationId" to JSONArray(listOf(1))))))
        val activity = open(5)
        awaitUntil { shows("Sorry, pricing didn't load") }

        SalesTestServer.seed()
        // After reseeding with the default catalogue, tapping Refresh must list the services
        // again.
        compose.onNodeWithText("Refresh").performClick()
        awaitUntil { rows(activity) == listOf("Item 2", "Item 1") }
    }

    @Test
    fun aFailedRefreshOfAListedCatalogueShowsPricingDidntLoad() {
        SalesTestServer.seed()
        val activity = open(5)
        awaitUntil { rows(activity) == listOf("Item 2", "Item 1") }

        SalesTestServer.seed(listOf(JSONObject(mapOf("id" to "9", "serviceCategoryId" to 5, "usedAtLocationId" to JSONArray(listOf(1))))))
        // Fires the toolbar menu item with id 0 to reload against the failing catalogue.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(0, 0)
        awaitUntil { shows("Sorry, pricing didn't load") }
    }

    @Test
    fun eachStoreScreenGetsAViewModelOfItsOwn() {
        // Koin hands out a new POSViewModel on each get, so two screens never share one.
        assertNotSame(KoinJavaComponent.get(POSViewModel::class.java), KoinJavaComponent.get(POSViewModel::class.java))
    }

    @Test
    fun theServicesFilterNarrowsTheFirstItemsToo() {
        val services = listOf("Hot Yoga class", "Massage").map { ServiceItem.Selected(CatalogItemOrPackageContainer(CatalogItem(name = it))) }
        // Filter "yoga" matches "Hot Yoga class" regardless of case and drops "Massage", so only
        // one item is counted.
        assertEquals(1, POSServicesAdapter(null, "yoga", services, GymSettings(), null, emptyList(), false, false).itemCount)
    }

    @Test
    fun blockedVideoAndLivestreamCataloguesShowTheirMessage() {
        // Categories 8 and 9 each hold one item, whose contentFormats are Video and Livestream
        // respectively.
        SalesTestServer.seed(listOf(item(1, 8, 10, "contentFormats" to JSONArray(listOf("Video"))),
            item(2, 9, 10, "contentFormats" to JSONArray(listOf("Livestream")))))
        for ((category, message) in listOf(8 to "Video on demand pricing isn't available in the app.", 9 to "Livestream pricing isn't available in the app.")) {
            open(category)
            awaitUntil { shows(message) }
            // Closes each screen before opening the next, so text lookups see only the current
            // screen.
            closeScreens()
        }
    }
}
