/*
 * Each Endpoint pairs a server path with the type its reply is read as, and fetches it with a GET
 * through SalesApi to the given listeners.
 */
package repository

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem
import config.AppConfig
import sales.SalesApi

/** Reference data from the studio's server, one [Endpoint] a kind. */
class DataService private constructor() {

    /**
     * Paths begin with a slash because AppConfig.load strips trailing slashes from the server URL.
     */
    class Endpoint<T>(private val path: String, private val type: Class<T>) {
        fun fetch(listener: Response.Listener<T>, errorListener: Response.ErrorListener) =
            SalesApi.send(Request.Method.GET, AppConfig.serverUrl + path, null, type, listener, errorListener)
    }

    fun billingInfoItems() = Endpoint("/sales/billinginfoitems", Array<BillingInfoItem>::class.java)

    companion object {
        @JvmStatic
        val instance = DataService()
    }
}
