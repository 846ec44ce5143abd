/*
 * Pairs a payment method with the amount, if any, consumed from it.
 */
package com.mindbodyonline.android.api.sales.model.payments

import java.math.BigDecimal

class CartPaymentItem(val paymentMethod: PaymentMethod, val consumption: Consumption?) {
    class Consumption(val amount: BigDecimal)
}
