package com.mindbodyonline.android.api.sales.model.payments

import java.io.Serializable
import java.math.BigDecimal

/** A way to pay: a credit card (no balance) or a stored value such as a gift card or the client's account. */
data class PaymentMethod(
    val id: String,
    val type: String,
    val balance: BigDecimal? = null,
    val isExchangeCard: Boolean = false
) : Serializable {
    val isCreditCard: Boolean get() = type.equals("CreditCard", ignoreCase = true)
}
