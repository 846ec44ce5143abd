/*
 * Narrows service items by name and shows each as a two-line row of name and price in the studio's
 * currency. The filter applies to every batch added, including the first one in init.
 */
package com.weldaza.fma.views.fragments.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.domain.model.Gym
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.model.Staff
import items.ServiceItem
import java.text.NumberFormat
import java.util.Currency

/** The store's services narrowed to [servicesFilter], each with its price; they can be picked when the studio sells online. */
class POSServicesAdapter(
    activity: Activity?,
    private val servicesFilter: String,
    items: List<ServiceItem>,
    private val settings: GymSettings,
    location: Gym?,
    staffList: List<Staff>,
    private val saleOnlineEnabled: Boolean,
    hasSelectedItem: Boolean,
) : PosServicesAdapterBase<ServiceItem>(emptyList()) {

    init {
        addItems(items)
    }

    /**
     * A case-insensitive substring match, so an empty filter keeps everything; e.g. "yoga" keeps
     * "Hot Yoga 10 Pack". Any other kind of item passes unfiltered.
     */
    override fun addItems(newItems: List<ServiceItem>) =
        super.addItems(newItems.filter { it !is ServiceItem.Selected || it.selectedItem.name.contains(servicesFilter, ignoreCase = true) })

    override fun createItemView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)

    override fun bindItem(view: View, item: ServiceItem) {
        val service = (item as ServiceItem.Selected).selectedItem
        view.findViewById<TextView>(android.R.id.text1).text = service.name
        // Currency.getInstance throws for an unknown currency code; the number format follows the
        // device locale.
        view.findViewById<TextView>(android.R.id.text2).text =
            NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(settings.currencyCode) }.format(service.price)
        // Null when online sales are off, which also clears a listener left on a recycled row.
        view.setOnClickListener(if (saleOnlineEnabled) View.OnClickListener { itemSelectionListener?.onItemSelected(item) } else null)
    }
}
