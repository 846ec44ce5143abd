/*
 * Returns a new mutable copy of the feed's items. A null response gives an empty list, so callers
 * may change the result freely.
 */
package com.mindbodyonline.domain.pos.util

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer

object CartItemUtil {
    @JvmStatic
    fun getListFromCatalogFeedResponse(response: CatalogFeedResponse?): MutableList<CatalogItemOrPackageContainer> =
        response?.items.orEmpty().toMutableList()
}
