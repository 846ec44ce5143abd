/*
 * Mutable client record: personal, contact and emergency contact details, home location and stored
 * card, with every field null until set. ClientId wraps the raw id text and prints as that text.
 */
package com.weldaza.fma.model

import com.weldaza.fma.core.domain.SubscriberClientId
import java.util.Date

class Client {
    var id: ClientId? = null
    /**
     * A separate id from id; GetClientsResponse fills both of them.
     */
    var uniqueId: SubscriberClientId? = null
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var gender: String? = null
    var birthDate: Date? = null
    var email: String? = null
    var emailOptIn: String? = null
    var addressLine1: String? = null
    var city: String? = null
    var state: String? = null
    var postalCode: String? = null
    var country: String? = null
    var mobilePhone: String? = null
    var homePhone: String? = null
    var workPhone: String? = null
    var referredBy: String? = null
    var emergencyContactInfoName: String? = null
    var emergencyContactInfoPhone: String? = null
    var emergencyContactInfoRelationship: String? = null
    var emergencyContactInfoEmail: String? = null
    var homeLocation: Location? = null
    var clientCreditCard: ClientCreditCard? = null
}

/** The client's id at the studio's site, as the SOAP API writes it. */
data class ClientId(val rawValue: String) {
    /**
     * Returns the raw value, so the id can go straight into strings and templates.
     */
    override fun toString() = rawValue
}
