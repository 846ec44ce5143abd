package com.mindbodyonline.android.api.sales.model.pos

/** OData `$filter` terms, joined with `and`; a term on the same field replaces the earlier one. */
class ODataFilters {
    enum class Operator { AND }

    enum class FilterType { EQ }

    interface Filter {
        val key: String
    }

    private val filters = LinkedHashMap<String, Filter>()

    fun addOrSet(filter: Filter) = apply { filters[filter.key] = filter }

    override fun toString() = filters.values.joinToString(" and ")
}

class AddPackageToCartRequest(var catalogPackage: com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage? = null)

class ConsumerCheckoutRequest(
    val paymentMethodId: String?,
    val sendEmail: Boolean,
    val donation: String?,
    val locationId: String?,
)
