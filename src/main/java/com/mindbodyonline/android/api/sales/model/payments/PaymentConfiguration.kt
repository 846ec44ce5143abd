package com.mindbodyonline.android.api.sales.model.payments

/** A billing field that card payments ask for ("PostalCode", ...); its id comes from the billing items list. */
class BillingInfoItem(var id: Int? = null, val name: String = "")

/** What the site's card payments need: the billing fields, named; their ids are assigned from the server's list. */
class PaymentConfiguration(val billingInfoItems: List<BillingInfoItem> = emptyList()) {
    fun assignBillingInfoItemIds(serverItems: Array<BillingInfoItem>) {
        for (item in billingInfoItems) item.id = serverItems.firstOrNull { it.name == item.name }?.id
    }
}

/** Why a payment of the cart did not go through; a card that needs 3-D Secure carries the page to authenticate on. */
class PaymentProcessingFailure(val authenticationRedirectUrl: String? = null)
