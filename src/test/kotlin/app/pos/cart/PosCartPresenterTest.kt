/*
 * Runs PosCartPresenter against the in-process studio server seeded by SalesTestServer. One
 * listener object fills all six listener roles plus the Volley tracker callback; each callback
 * appends a short tag to events and may store what it was given. A test calls the presenter, then
 * await drives the main looper until the expected tag appears and clears the list, so each await
 * sees only what happened since the previous one. setUp reseeds the server before every test, so
 * no catalogue or cart state carries over from another test.
 */
package app.pos.cart

import app.pos.cart.SalesTestServer.awaitUntil
import app.pos.cart.SalesTestServer.item
import com.android.volley.VolleyError
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.domain.WorldRegionCountry
import com.weldaza.fma.Application
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.util.VolleyRequestTracker
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import java.time.LocalDateTime
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PosCartPresenterTest {
    /**
     * Tags in arrival order; a tag that already arrived before await is called still counts, since
     * the condition is checked before the looper is advanced.
     */
    private val events = mutableListOf<String>()
    /**
     * Replaced with a copy on every catalogue load, so it holds only the latest list.
     */
    private var items = listOf<CatalogItemOrPackageContainer>()
    private var cart: Cart? = null
    private lateinit var presenter: PosCartPresenter

    /**
     * Passed to addToCart as well, which is why it also implements VolleyRequestTracker.Callback
     * for the finished and failed tags.
     */
    private val listener = object : PosCartPresenter.CatalogListener, PosCartPresenter.CartListener, PosCartPresenter.AuthListener,
        PosCartPresenter.PaymentConfigListener, PosCartPresenter.ScheduleListener, PosCartPresenter.PaymentListener, VolleyRequestTracker.Callback {
        override fun onCatalogLoaded(category: ServiceCategory, catalogItems: List<CatalogItemOrPackageContainer>) {
            items = catalogItems.toList()
            events += "catalog"
        }
        override fun onCatalogError(error: Exception) { events += "catalogError" }
        override fun onCartLoaded(cart: Cart) {
            this@PosCartPresenterTest.cart = cart
            events += "cart"
        }
        override fun onCartError(error: Exception) { events += "cartError" }
        override fun onDiscountError(error: Exception) { events += "discountError" }
        override fun onCartChanged() { events += "changed" }
        override fun onAuthorized() { events += "authorized" }
        override fun onAuthRedirect(url: String) { events += "redirect" }
        override fun onAuthError(error: Exception) { events += "authError" }
        override fun onAuthenticationFailed() { events += "authFailed" }
        // The tag embeds the id list's toString, so ids 11 and 12 give "billing:[11, 12]".
        override fun onBillingConfigLoaded(config: PaymentConfiguration) { events += "billing:" + config.billingInfoItems.map { it.id } }
        override fun onBillingError(error: Exception) { events += "billingError" }
        // activeCount serves as an index into regions, so the tag names the country that arrives
        // selected.
        override fun onSchedulesLoaded(regions: List<WorldRegionCountry>, activeCount: Int) { events += "regions:" + regions[activeCount].code }
        override fun onScheduleError(e: Exception) { events += "scheduleError" }
        override fun onPaymentMethod(paymentMethod: PaymentMethod, paymentHash: String) { events += "payment:" + paymentMethod.type }
        override fun onPaymentError(e: Exception) { events += "paymentError" }
        override fun onAllFinished() { events += "finished" }
        override fun onFailure(error: VolleyError) { events += "failed" }
    }

    @Before
    fun setUp() {
        // Default seed: items 1 and 2 in category 5, the contract package 3 in category 42096, and
        // a feed lifetime of 600.
        SalesTestServer.seed()
        // Every listener is registered before any load so that no callback goes unheard.
        presenter = PosCartPresenter(KoinJavaComponent.get(POSViewModel::class.java)).apply {
            setCatalogListener(listener)
            setCartListener(listener)
            setAuthListener(listener)
            setPaymentConfigListener(listener)
            setScheduleListener(listener)
            setPaymentListener(listener)
        }
    }

    /**
     * Clearing drops every tag, including ones that arrived alongside the awaited tag.
     */
    private fun await(event: String) {
        awaitUntil { event in events }
        events.clear()
    }

    /**
     * All test categories are of type "CLASS"; only the id varies.
     */
    private fun category(id: Int) = ServiceCategory(id, "Category $id", "CLASS", true, false, false)

    /**
     * Reloads the cart, which overwrites the cart field and consumes the "cart" tag.
     */
    private fun total(): Double {
        presenter.loadCartForCheckout()
        await("cart")
        return cart!!.totals!!.total.toDouble()
    }

    /**
     * Items 1 to 60 are in category 5 and priced by id, and only item 60 is a deal; item 61 is
     * used only at location 2 and item 62 is in category 6, so neither may appear. The first load
     * yields 50 items starting with Item 1. The second load, within the 600 s lifetime, grows the
     * list to 60, with Item 60 placed before Item 51 at positions 50 and 51.
     */
    @Test
    fun aSecondLoadBeforeTheFeedExpiresAsksForTheNextPageInTheStudiosOrder() {
        SalesTestServer.seed((1..60).map { item(it, 5, it, "isDeal" to (it == 60)) }
            + item(61, 5, 1, "usedAtLocationId" to JSONArray(listOf(2))) + item(62, 6, 1))
        presenter.loadCatalog(category(5))
        await("catalog")
        assertEquals(50, items.size)
        assertEquals("Item 1", items[0].name)

        presenter.loadCatalog(category(5))
        await("catalog")
        assertEquals(60, items.size)
        assertEquals(listOf("Item 60", "Item 51"), items.subList(50, 52).map { it.name })
    }

    /**
     * Of three items in category 42096, only the package with hasContract is expected; the package
     * without a contract and the plain item are left out.
     */
    @Test
    fun theContractCategoryListsThePackagesWithAContract() {
        SalesTestServer.seed(listOf(item(3, 42096, 99, "itemType" to "Package", "hasContract" to true),
            item(4, 42096, 50, "itemType" to "Package"), item(5, 42096, 10)))
        presenter.loadCatalog(category(42096))
        await("catalog")
        assertEquals(listOf("Item 3"), items.map { it.name })
    }

    /**
     * Both calls return false, meaning no catalogue yet, and the catalogue arrives later through
     * the looper. Item 1's classTypeIds [7] matches class type 7, and item 2's sessionTypeIds [3]
     * matches session type 3. resetState sits between the two so that the second result is not
     * mixed with the first.
     */
    @Test
    fun classAndAppointmentCataloguesArePolledUntilTheirFeedIsReady() {
        assertFalse(presenter.ensureClassCatalog(ClassTypeObject(7)))
        await("catalog")
        assertEquals(listOf("Item 1"), items.map { it.name })

        presenter.resetState()
        assertFalse(presenter.ensureAppointmentCatalog(Appointment(SessionType(3, "Massage"), LocalDateTime.of(2099, 1, 1, 10, 0))))
        await("catalog")
        assertEquals(listOf("Item 2"), items.map { it.name })
    }

    /**
     * Both items share class type 31, but only item 4 lists schedule 21, the schedule clicked, so
     * item 5 with schedule 1 must be left out.
     */
    @Test
    fun aClickedScheduleListsTheCatalogueOfThatSchedulesEnrollment() {
        SalesTestServer.seed(listOf(item(4, 5, 30, "classTypeIds" to JSONArray(listOf(31)), "classScheduleIds" to JSONArray(listOf(21))),
            item(5, 5, 30, "classTypeIds" to JSONArray(listOf(31)), "classScheduleIds" to JSONArray(listOf(1)))))
        presenter.loadActiveSchedules(ClassSchedule(21, "Hot Yoga"))
        await("catalog")
        assertEquals(listOf("Item 4"), items.map { it.name })
    }

    /**
     * With a feed lifetime of 0, the second load must still deliver a catalogue; each await
     * failing would time out the test.
     */
    @Test
    fun aFeedWithoutAnExpiryIsSearchedAgainOnTheNextLoad() {
        SalesTestServer.server.sales.feedLifetime = 0
        presenter.loadCatalog(category(5))
        await("catalog")
        presenter.loadCatalog(category(5))
        await("catalog")
    }

    /**
     * The total of 119 is 20 for item 1 plus 99 for package 3, so the class schedule adds nothing.
     * Item 99 is not in the seeded catalogue, so that add must end in "failed".
     */
    @Test
    fun addingAnItemAClassAndAPackageEndsInAllFinished() {
        presenter.addToCart(CatalogItem("1"), 21L, CatalogPackage("3"), null, listener)
        await("finished")
        assertEquals(119.0, total(), 0.0)

        presenter.addToCart(CatalogItem("99"), null, null, null, listener)
        await("failed")
    }

    /**
     * The seeded code TEN maps to 10, and 20 drops to 18, which is 10 percent off. The unseeded
     * code NONE must raise a discount error.
     */
    @Test
    fun aDiscountCodeChangesTheTotalAndRemovingItRestoresIt() {
        presenter.addToCart(CatalogItem("1"), null, null, null, listener)
        await("finished")
        presenter.applyDiscount("TEN")
        await("changed")
        assertEquals(18.0, total(), 0.0)

        presenter.removeDiscount(cart!!.discounts.single())
        await("changed")
        assertEquals(20.0, total(), 0.0)

        presenter.applyDiscount("NONE")
        await("discountError")
    }

    /**
     * A checkout before any payment must end in an auth error. After paying the 20 total with
     * card-1, it must authorize and set the session's client id to the uniqueId of seeded client
     * 100015.
     */
    @Test
    fun checkoutOfAPaidCartLeadsThroughItsStateToAuthorized() {
        presenter.addToCart(CatalogItem("1"), null, null, null, listener)
        await("finished")
        presenter.submitCheckoutForLocation(null)
        await("authError")

        total()
        presenter.payCart(cart!!, mapOf(PaymentMethod("card-1", "CreditCard") to BigDecimal("20")))
        await("changed")
        presenter.submitCheckoutForLocation(null)
        await("authorized")
        assertEquals(SubscriberClientId("100015001"), Application.instance.sessionManager.clientId)
    }

    /**
     * card-1 is seeded with type CreditCard; card-2 is not seeded, so its lookup must fail.
     */
    @Test
    fun aPaymentMethodIsLookedUp() {
        presenter.processPayment("card-1")
        await("payment:CreditCard")
        presenter.processPayment("card-2")
        await("paymentError")
    }

    /**
     * The configuration's billing items carry only names; the expected ids 11 and 12 are those of
     * the separately seeded items with the same names, in the same order.
     */
    @Test
    fun billingConfigArrivesWithTheBillingItemIdsAssigned() {
        presenter.loadBillingConfig()
        await("billing:[11, 12]")
    }

    /**
     * The seeded countries are CA then US, so with a US default locale the selected index must be
     * 1.
     */
    @Test
    fun regionsArriveWithTheDevicesCountrySelected() {
        Locale.setDefault(Locale.US)
        presenter.loadRegions()
        await("regions:US")
    }
}
