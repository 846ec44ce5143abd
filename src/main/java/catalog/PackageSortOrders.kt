/*
 * Matches packageSortOrder to an enum constant's name exactly, with letter case counting. Unknown
 * or null text falls back to PRICE_ASC.
 */
package catalog

import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder

object PackageSortOrders {
    @JvmStatic
    fun fromSettings(settings: GymSettings) =
        CatalogFeedItemPackageSortOrder.entries.firstOrNull { it.name == settings.packageSortOrder }
            ?: CatalogFeedItemPackageSortOrder.PRICE_ASC
}
