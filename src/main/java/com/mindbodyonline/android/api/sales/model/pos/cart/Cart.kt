package com.mindbodyonline.android.api.sales.model.pos.cart

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import java.math.BigDecimal

class Cart(var totals: CartTotals? = null, var payments: List<CartPaymentItem>? = null)

class CartTotals(val total: BigDecimal)
