package sales

import android.net.Uri
import api.ApiRequest
import com.android.volley.Request.Method
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.google.gson.Gson
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage
import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.AddPackageToCartRequest
import com.mindbodyonline.android.api.sales.model.pos.ConsumerCheckoutRequest
import com.mindbodyonline.android.api.sales.model.pos.ODataFilters
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.AppointmentSearchDefinition
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogFeedReference
import config.AppConfig
import org.koin.java.KoinJavaComponent
import java.lang.reflect.Type
import java.math.BigDecimal

/** The studio's sales API (catalogue feeds, carts, payments). Each call enqueues its request and returns it. */
object SalesApi {
    private val gson = Gson()

    private fun site(siteId: Int) = "${AppConfig.serverUrl}/sales/sites/$siteId"

    private fun cart(siteId: Int, clientId: String) = "${site(siteId)}/clients/${Uri.encode(clientId)}/cart"

    @JvmStatic
    fun <T> send(method: Int, url: String, body: Any?, type: Type, listener: Response.Listener<T>?, errorListener: Response.ErrorListener?): ApiRequest<T> {
        val parser = ApiRequest.Parser<T> { text -> if (text.isEmpty()) null else gson.fromJson<T>(text, type) }
        val request = ApiRequest(method, url, body?.let(gson::toJson), parser, listener, errorListener)
        KoinJavaComponent.get<RequestQueue>(RequestQueue::class.java).add(request)
        return request
    }

    @JvmStatic
    fun abandonCart(siteId: Int, reason: CartAbandonReason, listener: Response.Listener<HttpResponseMessage>?, errorListener: Response.ErrorListener?, clientId: String) =
        send(Method.DELETE, "${cart(siteId, clientId)}?reason=${reason.reason}", null, HttpResponseMessage::class.java, listener, errorListener)

    @JvmStatic
    fun getCart(siteId: Int, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener, clientId: String) =
        send(Method.GET, cart(siteId, clientId), null, Cart::class.java, listener, errorListener)

    @JvmStatic
    fun addCatalogItemToCart(siteId: Int, clientId: String, item: CatalogItem, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        addCatalogItemWithQuantityToCart(siteId, clientId, item.id.toInt(), 1, listener, errorListener)

    @JvmStatic
    fun addCatalogItemWithQuantityToCart(siteId: Int, clientId: String, catalogItemId: Int, quantity: Int, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        send(Method.POST, "${cart(siteId, clientId)}/items", mapOf("catalogItemId" to catalogItemId, "quantity" to quantity), Cart::class.java, listener, errorListener)

    @JvmStatic
    fun addClassScheduleToCart(siteId: Int, clientId: String, classScheduleId: Int, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        send(Method.POST, "${cart(siteId, clientId)}/classschedules/$classScheduleId", null, Cart::class.java, listener, errorListener)

    @JvmStatic
    fun addPackageToCart(siteId: Int, clientId: String, request: AddPackageToCartRequest, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        send(Method.POST, "${cart(siteId, clientId)}/packages", request, Cart::class.java, listener, errorListener)

    @JvmStatic
    fun applyDiscountCode(siteId: Int, clientId: String, code: String, listener: Response.Listener<CartDiscountItem>, errorListener: Response.ErrorListener) =
        send(Method.POST, "${cart(siteId, clientId)}/discounts", mapOf("code" to code), CartDiscountItem::class.java, listener, errorListener)

    @JvmStatic
    fun removeDiscount(siteId: Int, clientId: String, discountId: Int, listener: Response.Listener<Void>, errorListener: Response.ErrorListener) =
        send(Method.DELETE, "${cart(siteId, clientId)}/discounts/$discountId", null, Void::class.java, listener, errorListener)

    @JvmStatic
    fun checkout(siteId: Int, clientId: String, request: ConsumerCheckoutRequest, listener: Response.Listener<HttpResponseMessage>, errorListener: Response.ErrorListener) =
        send(Method.POST, "${cart(siteId, clientId)}/checkout", request, HttpResponseMessage::class.java, listener, errorListener)

    @JvmStatic
    fun addPaymentToCart(siteId: Int, cartId: String, paymentMethodId: String, amount: BigDecimal, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener) =
        send(Method.POST, "${site(siteId)}/carts/$cartId/payments", mapOf("paymentMethodId" to paymentMethodId, "amount" to amount), Cart::class.java, listener, errorListener)

    @JvmStatic
    fun updateCartPackage(siteId: Int, cartPackage: CartPackage, locationId: String?, listener: Response.Listener<CartPackage>, errorListener: Response.ErrorListener) =
        send(Method.PUT, "${site(siteId)}/cartpackages/${cartPackage.id}?locationId=${locationId.orEmpty()}", cartPackage, CartPackage::class.java, listener, errorListener)

    @JvmStatic
    fun saveCartPackage(siteId: Int, cartPackage: CartPackage, listener: Response.Listener<CartPackage>, errorListener: Response.ErrorListener) =
        send(Method.POST, "${site(siteId)}/cartpackages/${cartPackage.id}/save", cartPackage, CartPackage::class.java, listener, errorListener)

    @JvmStatic
    fun getPaymentMethod(paymentMethodId: String, siteId: Int, listener: Response.Listener<PaymentMethod>, errorListener: Response.ErrorListener) =
        send(Method.GET, "${site(siteId)}/paymentmethods/${Uri.encode(paymentMethodId)}", null, PaymentMethod::class.java, listener, errorListener)

    @JvmStatic
    fun getPaymentConfiguration(siteId: Int, listener: Response.Listener<PaymentConfiguration>, errorListener: Response.ErrorListener) =
        send(Method.GET, "${site(siteId)}/paymentconfiguration", null, PaymentConfiguration::class.java, listener, errorListener)

    /** The first page of the catalogue items that match [filters]; the feed it starts expires (30 s of margin). */
    @JvmStatic
    fun searchCatalogFeed(siteId: Int, clientId: String, filters: ODataFilters, orderBy: String?, skip: Int, take: Int, listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener) =
        send<CatalogFeedResponse>(Method.GET, "${site(siteId)}/catalog/feed?clientId=${Uri.encode(clientId)}&\$filter=${Uri.encode(filters.toString())}" +
            "&orderBy=${orderBy.orEmpty()}&skip=$skip&take=$take", null, CatalogFeedResponse::class.java,
            { response -> listener.onResponse(response.apply { setExpirationTime(expiresIn, 30) }) }, errorListener)

    @JvmStatic
    fun getCatalogFeed(siteId: Int, clientId: String, catalogFeedId: String, skip: Int, take: Int, listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener) =
        send(Method.GET, "${site(siteId)}/catalog/feeds/$catalogFeedId?clientId=${Uri.encode(clientId)}&skip=$skip&take=$take", null, CatalogFeedResponse::class.java, listener, errorListener)

    @JvmStatic
    fun searchClassCatalog(siteId: Int, clientId: String, classTypeId: Int, classScheduleId: Int?, type: CServiceCategoryType, listener: Response.Listener<CatalogFeedReference>, errorListener: Response.ErrorListener) =
        send(Method.POST, "${site(siteId)}/catalog/classes?clientId=${Uri.encode(clientId)}&classTypeId=$classTypeId&classScheduleId=${classScheduleId ?: ""}&type=$type",
            null, CatalogFeedReference::class.java, listener, errorListener)

    @JvmStatic
    fun searchAppointmentCatalog(siteId: Int, clientId: String?, search: AppointmentSearchDefinition, listener: Response.Listener<CatalogFeedReference>, errorListener: Response.ErrorListener) =
        send(Method.POST, "${site(siteId)}/catalog/appointments", search, CatalogFeedReference::class.java, listener, errorListener)
}
