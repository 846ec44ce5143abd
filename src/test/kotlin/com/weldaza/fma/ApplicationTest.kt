/*
 * Checks that the test application is the app's Application class, that Koin has been started, and
 * that launching the manifest's launcher intent opens BookActivity with a resumed, visible
 * BookFragment that has its view model.
 */
package com.weldaza.fma

import androidx.fragment.app.FragmentActivity
import com.weldaza.baltimorehotyogaandwellnes.R
import com.weldaza.fma.feature.book.BookActivity
import com.weldaza.fma.feature.book.BookFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @Test
    fun appStartsKoinAndShowsTheLauncherScreen() {
        // Robolectric builds the manifest's application class, so this fails if another class is
        // declared there.
        assertTrue(RuntimeEnvironment.getApplication() is Application)
        // A null global context would mean Koin was never started.
        assertNotNull(GlobalContext.getOrNull())

        // use closes the activity controller when the block ends.
        launch(launcherIntent()).use { controller ->
            val activity = controller.get() as FragmentActivity
            assertEquals(BookActivity::class.java, activity.javaClass)
            // The cast throws if the container holds no BookFragment, which fails the test.
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.bookFragment) as BookFragment
            // isShown also requires every ancestor view to be visible.
            assertTrue(fragment.isResumed && fragment.view!!.isShown)
            assertNotNull(fragment.viewModel)
        }
    }
}
