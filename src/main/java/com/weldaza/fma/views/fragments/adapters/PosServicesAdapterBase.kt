/*
 * Subclasses supply each item row's view and fill it through createItemView and bindItem, while
 * the base keeps the list, the loading flag and the listener. Item rows take the positions below
 * the item count and view type 0. One extra position, present only while loading, takes type 1 and
 * gets a bare ProgressBar. Every change redraws the whole list.
 */
package com.weldaza.fma.views.fragments.adapters

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/** A list of store items that tells its listener which one was picked; a progress row ends it while loading. */
abstract class PosServicesAdapterBase<T>(items: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemSelectionListener<T> {
        fun onItemSelected(item: T?)
    }

    /**
     * A copy, so later changes to the caller's list do not reach the adapter.
     */
    private val items = items.toMutableList()
    private var loading = false
    protected var itemSelectionListener: ItemSelectionListener<T>? = null
        private set

    val isEmpty get() = items.isEmpty()

    fun setItemSelectionListener(listener: ItemSelectionListener<T>?) {
        itemSelectionListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun addItems(newItems: List<T>) {
        items += newItems
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLoading(loading: Boolean) {
        this.loading = loading
        notifyDataSetChanged()
    }

    abstract fun createItemView(parent: ViewGroup): View

    abstract fun bindItem(view: View, item: T)

    /**
     * With 3 items and loading on, the count is 4 and position 3 is the progress row.
     */
    override fun getItemCount() = items.size + if (loading) 1 else 0

    override fun getItemViewType(position: Int) = if (position < items.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(if (viewType == 0) createItemView(parent) else ProgressBar(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The progress row has nothing to bind.
        if (position < items.size) bindItem(holder.itemView, items[position])
    }
}
