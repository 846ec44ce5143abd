/*
 * Launches the app from its launcher intent against a local StudioServer and checks the booking
 * screen's tabs, pager content, empty state, error state and loading indicator. Tests seed
 * categories on server.book before launching, then wait through openBook for loading to end. Pager
 * text is found by walking the view tree in seen. The empty and error states are drawn in Compose
 * and are found through an empty compose rule that reads the launched activity's content.
 */
package com.weldaza.fma.feature.book

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.weldaza.baltimorehotyogaandwellnes.R
import com.weldaza.fma.idleUntil
import com.weldaza.fma.launch
import com.weldaza.fma.launcherIntent
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import studio.StudioServer

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.loader.content"])
class BookFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: StudioServer
    /**
     * The location id comes from the app's resources, so categories seeded under it should appear,
     * while categories under location + 1 must not.
     */
    private val location = RuntimeEnvironment.getApplication().resources.getInteger(R.integer.studio_location_id)

    @Before
    fun startServer() {
        // Each test gets its own server, closed in stopServer, and its url is written to the
        // system property before AppConfig.load is called.
        server = StudioServer(0)
        System.setProperty("studio.server.url", server.url())
        AppConfig.load(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopServer() {
        server.close()
    }

    private fun openBook(): Activity {
        val activity = launch(launcherIntent()).get()
        // The test fails here if the indicator never hides, instead of going on with a screen that
        // is still loading.
        assertTrue(idleUntil { !activity.findViewById<View>(R.id.loadingIndicator).isVisible })
        return activity
    }

    private fun Activity.tabs() = findViewById<TabLayout>(R.id.tabLayout)

    /**
     * Walks the pager's views depth first and is true only for a TextView with exactly this text
     * that is shown and partly inside the visible window. getGlobalVisibleRect returns false for a
     * view that is clipped away entirely, so text on pager pages that are laid out but off screen
     * does not count.
     */
    private fun Activity.seen(text: String): Boolean {
        fun find(view: View): Boolean = when (view) {
            is TextView -> view.text == text && view.isShown && view.getGlobalVisibleRect(Rect())
            is ViewGroup -> (0 until view.childCount).any { find(view.getChildAt(it)) }
            else -> false
        }
        return find(findViewById<View>(R.id.tabViewPager))
    }

    @Test
    fun twoCategoriesGiveTwoTabsAndSelectingTheSecondShowsItsContent() {
        server.book.addCategory(location, "Classes", "Drop-in class")
        server.book.addCategory(location, "Appointments", "60 min massage", "Private session")
        server.book.addCategory(location + 1, "Elsewhere", "Other location's pass")

        val activity = openBook()
        val tabs = activity.tabs()
        assertTrue(tabs.isVisible)
        assertEquals(listOf("Classes", "Appointments"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertTrue(activity.seen("Drop-in class"))

        tabs.getTabAt(1)!!.select()
        idleUntil { activity.seen("Private session") }

        assertEquals(1, activity.findViewById<ViewPager2>(R.id.tabViewPager).currentItem)
        assertTrue(activity.seen("60 min massage") && activity.seen("Private session"))
        assertFalse(activity.seen("Drop-in class"))
    }

    @Test
    fun oneCategoryHidesTheTabStripAndShowsItsContent() {
        server.book.addCategory(location, "Classes", "Drop-in class")

        val activity = openBook()

        assertFalse(activity.tabs().isVisible)
        assertTrue(activity.seen("Drop-in class"))
    }

    @Test
    fun noCategoryShowsTheEmptyState() {
        val activity = openBook()

        compose.onNodeWithText("Nothing to book yet").assertIsDisplayed()
        assertFalse(activity.tabs().isVisible)
    }

    @Test
    fun serverErrorShowsTheErrorState() {
        server.book.addCategory(location, "Classes", "Drop-in class")
        server.book.fail(500)

        val activity = openBook()

        compose.onNodeWithText("Sorry, booking didn't load").assertIsDisplayed()
        assertFalse(activity.tabs().isVisible || activity.seen("Drop-in class"))
    }

    @Test
    fun loadingIndicatorShowsOnlyWhileLoading() {
        server.book.addCategory(location, "Classes", "Drop-in class")
        server.book.hold()

        val activity = launch(launcherIntent()).get()
        // Holding the server keeps the request open, so after one idle of the main looper the
        // indicator is still up and no tab exists yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<View>(R.id.loadingIndicator).isVisible)
        assertEquals(0, activity.tabs().tabCount)

        server.book.release()
        // With one category the strip is hidden, as in the test above, yet it still holds one tab,
        // and that tab is what ends the wait here.
        assertTrue(idleUntil { activity.tabs().tabCount == 1 })
        assertFalse(activity.findViewById<View>(R.id.loadingIndicator).isVisible)
    }
}
