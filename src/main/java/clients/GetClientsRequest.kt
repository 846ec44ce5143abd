/*
 * The SOAP XML envelope is built once during construction from the session's site and gym, and the
 * answer is parsed by GetClientsResponse.parse. The active user id is read from Koin each time
 * headers are built. execute adds the request to the queue that Koin provides, and the listeners
 * then receive the parsed result or the error.
 */
package clients

import api.ApiRequest
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.weldaza.fma.Application
import com.weldaza.fma.feature.familyaccounts.domain.interactor.ActiveUserIdProvider
import com.weldaza.fma.model.GetClientsResponse
import com.weldaza.fma.server.api.xml.helpers.SoapMessageBuilder
import config.AppConfig
import org.koin.java.KoinJavaComponent
import settings.ErrorDialogState

/** The SOAP GetClients call: the active user's client record at the studio's site. */
class GetClientsRequest(
    errorListener: Response.ErrorListener,
    listener: Response.Listener<GetClientsResponse>,
    includeCreditCard: Boolean,
) : ApiRequest<GetClientsResponse>(
    Request.Method.POST, "${AppConfig.serverUrl}/soap/ClientService",
    SoapMessageBuilder.buildGetClients(siteSettings(), SoapMessageBuilder.ClientsParam(includeCreditCard, null)),
    { GetClientsResponse.parse(it) }, listener, errorListener
) {
    // Replaces ApiRequest's JSON content type, because the body is a SOAP XML envelope.
    override fun getBodyContentType() = "text/xml; charset=utf-8"

    override fun getHeaders() = mapOf(
        "SOAPAction" to "http://clients.mindbodyonline.com/api/0_5/GetClients",
        "X-User-Id" to KoinJavaComponent.get<ActiveUserIdProvider>(ActiveUserIdProvider::class.java).userId
    )

    fun execute() {
        KoinJavaComponent.get<RequestQueue>(RequestQueue::class.java).add(this)
    }

    private companion object {
        /**
         * Runs inside the super-constructor arguments, before this request exists, so it reads
         * only the global session.
         */
        fun siteSettings(): ErrorDialogState {
            val session = Application.instance.sessionManager
            return object : ErrorDialogState {
                override val siteId = session.site.siteId
                /**
                 * Stays null when the gym has no location id.
                 */
                override val locationId = session.gym.locationId?.toString()
            }
        }
    }
}
