/*
 * Checks how PosConsumptionMap splits a total among payment methods. Methods with a balance are
 * charged first, in a fixed priority order and up to their balance, and the credit card takes what
 * remains. getAmount returns null when a method has no share at all, and "0" when its share is
 * zero. Tests also build a split from a Cart and restore one from a Bundle.
 */
package com.weldaza.fma.util

import android.os.Bundle
import android.os.Parcel
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartTotals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class PosConsumptionMapTest {

    /**
     * The gift card has a balance of 30, the account 50, and the credit card none.
     */
    private val giftCard = PaymentMethod("1", "GiftCard", BigDecimal("30"))
    private val account = PaymentMethod("2", "ClientAccount", BigDecimal("50"))
    private val creditCard = PaymentMethod("3", "CreditCard")

    /**
     * The methods are added as card, account, gift card, yet the gift card is charged before the
     * account, so the priority does not follow list order.
     */
    private fun splitOf(total: String) = PosConsumptionMap(BigDecimal(total)).apply {
        addMethods(listOf(creditCard, account, giftCard))
    }

    /**
     * Always lists amounts as gift card, account, card, as plain strings.
     */
    private fun PosConsumptionMap.amounts() =
        listOf(giftCard, account, creditCard).map { getAmount(it)?.toPlainString() }

    @Test
    fun balancesArePaidFirstAndTheCardTakesTheRest() {
        val split = splitOf("100")

        assertEquals(listOf("30", "50", "20"), split.amounts())
        assertTrue(split.isFullyPaid)
    }

    @Test
    fun balancesAreChargedInPriorityOrderUpToWhatIsOwed() {
        // With a total of 40, the gift card pays 30, the account the remaining 10, and the card 0.
        // With a total of 20, the gift card covers it all, the account gets no entry and the card
        // gets 0.
        assertEquals(listOf("30", "10", "0"), splitOf("40").amounts())
        assertEquals(listOf("20", null, "0"), splitOf("20").amounts())
    }

    @Test
    fun theMethodJustPaidWithIsChargedFirstUpToItsBalance() {
        val split = splitOf("40")
        // payInFull moves this method first: the account takes all 40 and the gift card drops out.
        split.payInFull(account)
        assertEquals(listOf(null, "40", "0"), split.amounts())

        // A payment of 45 is capped at the gift card's 30 balance, and the account takes the
        // remaining 10.
        split.payAmount(giftCard, BigDecimal("45"))
        assertEquals(listOf("30", "10", "0"), split.amounts())
    }

    @Test
    fun removingAPaymentTypeMovesItsShareToTheCard() {
        val split = splitOf("100")
        // The type name is matched in lower case to the "GiftCard" method. Its 30 moves to the
        // card, which rises from 20 to 50.
        split.removePaymentType("giftcard")

        assertEquals(listOf(null, "50", "50"), split.amounts())
        assertTrue(split.isFullyPaid)
    }

    @Test
    fun aCartPaidInPartOnACardIsNotFullyPaidUntilRedistributed() {
        // Cart consumptions are taken as they stand: 30 + 10 covers only 40 of 100, and the
        // account, which has no consumption, has no amount.
        val cart = Cart(
            CartTotals(BigDecimal("100")),
            listOf(
                CartPaymentItem(giftCard, CartPaymentItem.Consumption(BigDecimal("30"))),
                CartPaymentItem(creditCard, CartPaymentItem.Consumption(BigDecimal("10"))),
                CartPaymentItem(account, null)
            )
        )
        val split = PosConsumptionMap(cart)
        assertFalse(split.isFullyPaid)
        assertNull(split.getAmount(account))

        // Redistributing keeps the gift card's 30, puts the remaining 70 on the card, and leaves
        // the account with no entry.
        split.redistribute()
        assertTrue(split.isFullyPaid)
        assertEquals(listOf("30", null, "70"), split.amounts())
    }

    @Test
    fun onlyBalancesThatFallShortStillCountAsPaid() {
        // The gift card covers only 30 of 100, yet the split still reports fully paid.
        val split = PosConsumptionMap(BigDecimal("100"))
        split.addMethods(listOf(giftCard))

        assertEquals(BigDecimal("30"), split.getAmount(giftCard))
        assertTrue(split.isFullyPaid)
    }

    @Test
    fun theSplitSurvivesASavedInstanceState() {
        val split = splitOf("100")
        val parcel = Parcel.obtain()
        // Writes through a real Parcel so the round trip matches how a saved instance state is
        // stored.
        parcel.writeBundle(split.toBundle())
        parcel.setDataPosition(0)
        val restored = PosConsumptionMap(parcel.readBundle(javaClass.classLoader))
        parcel.recycle()

        assertEquals(split, restored)
        assertEquals(listOf("30", "50", "20"), restored.amounts())
        // An empty Bundle restores to a split with a zero total.
        assertEquals(BigDecimal.ZERO, PosConsumptionMap(Bundle()).total)
    }
}
