/*
 * Two ODataFilters.Filter kinds: a single field comparison, and a parenthesised group whose
 * members are joined by one operator.
 */
package com.mindbodyonline.android.api.sales.model.pos.odata

import com.mindbodyonline.android.api.sales.model.pos.ODataFilters

class FilterPair(private val name: String, private val type: ODataFilters.FilterType, private val value: Any?) : ODataFilters.Filter {
    override val key get() = name

    /**
     * Strings are quoted and other values are printed raw: ("name", EQ, "Yoga") gives name eq
     * 'Yoga', and value 5 gives name eq 5.
     */
    override fun toString() = "$name ${type.name.lowercase()} ${if (value is String) "'$value'" else value}"
}

class FilterGrouping(private val operator: ODataFilters.Operator) : ODataFilters.Filter {
    private val filters = ArrayList<ODataFilters.Filter>()

    fun add(filter: ODataFilters.Filter) = apply { filters += filter }

    /**
     * The key joins the members' keys, so members a and b give the key a,b.
     */
    override val key get() = filters.joinToString(",") { it.key }

    override fun toString() = filters.joinToString(" ${operator.name.lowercase()} ", "(", ")")
}
