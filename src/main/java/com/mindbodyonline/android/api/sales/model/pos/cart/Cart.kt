/*
 * totals and payments are mutable. The other fields are fixed at construction and default to an
 * empty id, no state, empty lists and an empty failure map. CartTotals carries the total as a
 * BigDecimal.
 */
package com.mindbodyonline.android.api.sales.model.pos.cart

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentProcessingFailure
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import java.math.BigDecimal

class Cart(
    var totals: CartTotals? = null,
    var payments: List<CartPaymentItem>? = null,
    val id: String = "",
    val state: CartState? = null,
    val packages: List<CartPackage> = emptyList(),
    val discounts: List<CartDiscountItem> = emptyList(),
    val paymentProcessingFailures: Map<String, PaymentProcessingFailure> = emptyMap(),
)

class CartTotals(val total: BigDecimal)
