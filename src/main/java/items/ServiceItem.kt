package items

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer

/** A row of the store's list of services. */
sealed class ServiceItem {
    class Selected(val selectedItem: CatalogItemOrPackageContainer) : ServiceItem()
}
