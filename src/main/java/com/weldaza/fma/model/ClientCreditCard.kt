/*
 * Mutable stored-card details, all nullable strings; only the last four digits of the card are
 * held.
 */
package com.weldaza.fma.model

class ClientCreditCard {
    var lastFour: String? = null
    var cardHolder: String? = null
    var address: String? = null
    var city: String? = null
    var state: String? = null
    var postalCode: String? = null
    var expMonth: String? = null
    var expYear: String? = null
}
