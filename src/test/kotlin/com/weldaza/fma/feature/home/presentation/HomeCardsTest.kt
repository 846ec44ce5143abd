/*
 * Tests the home screen's custom message view model and the next-visit card, a data-bound
 * view_next_visit layout driven by NextVisitViewModel, against a StudioServer shared by the class.
 * Visits are pushed with postVisit and bound with executePendingBindings. The server supplies the
 * visit icon and records whether a member's visit was cancelled.
 */
package com.weldaza.fma.feature.home.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.arch.core.executor.testing.InstantTaskExecutorRule
import app.ui.binding.NextVisitBinding
import com.weldaza.baltimorehotyogaandwellnes.R
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import com.weldaza.fma.idleUntil
import domain.HomeEntities
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import studio.StudioServer
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {

    companion object {
        private lateinit var server: StudioServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StudioServer(0)
            System.setProperty("studio.server.url", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @get:Rule
    val instant = InstantTaskExecutorRule()

    private val model by lazy { GlobalContext.get().get<NextVisitViewModel>() }

    /**
     * The binding is inflated on first use into a Robolectric ComponentActivity, and making that
     * activity the lifecycle owner lets LiveData bound in the layout reach the views.
     */
    private val binding by lazy {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        NextVisitBinding(null, LayoutInflater.from(activity).inflate(R.layout.view_next_visit, null)).apply {
            activity.setContentView(root)
            lifecycleOwner = activity
            setViewModel(model)
        }
    }

    private fun visit(visitId: Long, isTimeTbd: Boolean = false, action: VisitDetails.Action = VisitDetails.Action.CheckIn) =
        VisitDetails(
            "-99", visitId, VisitDetails.VisitTitle("Hot Yoga 60"), GregorianCalendar(2024, 2, 5, 18, 30).time,
            isTimeTbd, StaffInfo("Dana Reyes", null), "${server.url()}/icons/yoga.svg", action, isCancellable = true,
        )

    private fun show(details: VisitDetails) {
        model.postVisit(details)
        // Executes the bindings at once so the views hold the new visit when the asserts run.
        binding.executePendingBindings()
    }

    @Test
    fun customMessageShowsHeadlineAndBody() {
        val message = GlobalContext.get().get<CustomHomeMessageViewModel>()
        message.messageHeadline.observeForever { }
        message.messageBody.observeForever { }

        message.postEntity(HomeEntities.CustomMessage("Holiday hours", "We open at 9 on Monday."))

        assertEquals("Holiday hours", message.messageHeadline.value)
        assertEquals("We open at 9 on Monday.", message.messageBody.value)
    }

    @Test
    fun nextVisitCardShowsTheVisitAndCancelsItOnTheServer() {
        // Only visit 501 is added to the server for client -99, so only this test's cancel can
        // succeed.
        server.members.addVisit("-99", 501)
        server.route("GET", "/icons/yoga.svg") {
            StudioServer.Response(200, "image/svg+xml", "<svg xmlns='http://www.w3.org/2000/svg' width='24' height='24'><circle cx='12' cy='12' r='10'/></svg>")
        }
        show(visit(501))

        assertEquals("Hot Yoga 60", binding.visitTitleView.text.toString())
        // \W accepts any single non-word character between the time and PM, such as a plain space
        // or a narrow no-break space.
        assertTrue(binding.subtitleView.text.toString().matches(Regex("Mar 5, 2024 · 6:30\\WPM")))
        assertEquals("Dana Reyes", binding.staffNameView.text.toString())
        idleUntil { binding.staffImageView.drawable != null && binding.iconographyView.drawable != null }
        assertNotNull(binding.staffImageView.drawable)
        assertNotNull(binding.iconographyView.drawable)
        assertEquals("Check in", binding.primaryActionButton.text.toString())
        assertNotNull(binding.primaryActionButton.icon)
        assertEquals(View.GONE, binding.loadingIndicator.visibility)

        binding.cancelButton.performClick()
        binding.executePendingBindings()
        // While a cancel is in progress, the button text is empty and the action progress
        // indicator shows.
        assertEquals("", binding.cancelButton.text.toString())
        assertEquals(View.VISIBLE, binding.actionProgressIndicator.visibility)

        // Waits until the server has the cancel and the view model has stopped cancelling, then
        // rebinds to read the settled views.
        idleUntil { server.members.isCancelled("-99", 501) && model.cancelling.value == false }
        binding.executePendingBindings()
        assertTrue(server.members.isCancelled("-99", 501))
        assertEquals("Cancel", binding.cancelButton.text.toString())
        assertEquals(View.VISIBLE, binding.loadingIndicator.visibility)
    }

    @Test
    fun cardWithoutTimeOrActionShowsTbdAndNoActionText() {
        show(visit(502, isTimeTbd = true, action = VisitDetails.Action.None))

        assertEquals("Mar 5, 2024 · TBD", binding.subtitleView.text.toString())
        assertEquals("", binding.primaryActionButton.text.toString())
        assertNull(binding.primaryActionButton.icon)
    }

    @Test
    fun contentAndPrimaryClicksAreHandedOnAndAFailedCancelKeepsTheCard() {
        val handed = mutableListOf<String>()
        model.contentClicked.observeForever { handed += "content ${it.visitId}" }
        model.primaryActionClicked.observeForever { handed += "primary ${it.visitId}" }
        model.visitCancelled.observeForever { handed += "cancelled ${it.visitId}" }
        show(visit(503))

        (binding.root as ViewGroup).getChildAt(1).performClick()
        binding.primaryActionButton.performClick()
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.progressIndicator.visibility)
        assertEquals("", binding.primaryActionButton.text.toString())

        // Visit 503 was never added to the server, so this cancel fails: no cancelled event is
        // handed on, the Cancel text returns and the loading indicator stays gone.
        binding.cancelButton.performClick()
        idleUntil { model.cancelling.value == false }
        binding.executePendingBindings()

        assertEquals(listOf("content 503", "primary 503"), handed)
        assertEquals("Cancel", binding.cancelButton.text.toString())
        assertEquals(View.GONE, binding.loadingIndicator.visibility)
    }
}
