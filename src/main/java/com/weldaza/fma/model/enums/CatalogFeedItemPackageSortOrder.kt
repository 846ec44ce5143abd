package com.weldaza.fma.model.enums

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer

/** The orders in which a studio lists its pricing options and packages. */
enum class CatalogFeedItemPackageSortOrder(private val comparator: Comparator<CatalogItemOrPackageContainer>) {
    PRICE_ASC(compareBy { it.price }),
    PRICE_DESC(compareByDescending { it.price }),
    NAME_ASC(compareBy { it.name }),
    DEALS_FIRST(compareByDescending { it.isDeal });

    fun getComparator() = comparator

    /** This order, ties broken by [then]. */
    fun getComparator(then: Comparator<CatalogItemOrPackageContainer>) = comparator.then(then)
}
