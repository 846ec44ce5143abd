package com.mindbodyonline.android.api.sales.model.pos.packages

import java.math.BigDecimal

/**
 * Every field has a default, so it builds with no arguments; the price is then BigDecimal.ZERO.
 */
class CatalogPackage(
    val id: String = "",
    val name: String = "",
    val price: BigDecimal = BigDecimal.ZERO,
    val isContract: Boolean = false,
    val isDeal: Boolean = false,
)

/** A package in the cart. */
class CartPackage(val id: String = "", val catalogPackage: CatalogPackage? = null)

/** Where the server builds a requested catalogue feed, and for how many seconds it stays. */
class CatalogFeedReference(val catalogFeedId: String = "", val expiresIn: Int = 0)
