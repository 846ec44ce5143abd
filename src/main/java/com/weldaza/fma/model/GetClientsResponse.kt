/*
 * Pull-parses GetClients XML into a Client with only its id and unique id set. It stops at the
 * first Client end tag, and the client is null when the reply has no Client element.
 */
package com.weldaza.fma.model

import android.util.Xml
import com.weldaza.fma.core.domain.SubscriberClientId
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/** The SOAP GetClients reply: its first client. */
class GetClientsResponse(val client: Client?) {
    companion object {
        @JvmStatic
        fun parse(xml: String): GetClientsResponse {
            val parser = Xml.newPullParser().apply { setInput(StringReader(xml)) }
            var client: Client? = null
            var tag = ""
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    // Only the first Client start tag creates a client; ID or UniqueID text that
                    // comes before it is dropped, because client is still null.
                    XmlPullParser.START_TAG -> tag = parser.name.also { if (it == "Client" && client == null) client = Client() }
                    // Every other end tag clears the current tag name, so whitespace text between
                    // elements is not read as a value.
                    XmlPullParser.END_TAG -> if (parser.name == "Client") break else tag = ""
                    XmlPullParser.TEXT -> when (tag) {
                        "ID" -> client?.id = ClientId(parser.text)
                        "UniqueID" -> client?.uniqueId = SubscriberClientId(parser.text)
                    }
                }
            }
            return GetClientsResponse(client)
        }
    }
}
