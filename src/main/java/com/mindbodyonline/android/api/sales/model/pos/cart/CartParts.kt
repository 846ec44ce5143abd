/*
 * Cart lifecycle states, an abandon reason that defaults to UserAbandoned, and a discount line
 * whose amount defaults to zero.
 */
package com.mindbodyonline.android.api.sales.model.pos.cart

import java.math.BigDecimal

enum class CartState {
    Creating, Created, Locked, OrderCreated, Finalized, PaymentAuthenticationRequired, PaymentAuthenticationFailed
}

class CartAbandonReason(val reason: String = "UserAbandoned")

class CartDiscountItem(val id: Int = 0, val code: String = "", val amount: BigDecimal = BigDecimal.ZERO)
