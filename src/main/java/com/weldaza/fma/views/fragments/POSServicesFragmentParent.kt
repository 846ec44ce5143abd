/*
 * Base for the store list screens. It finds the recycler view when the view is created, keeps the
 * adapter, empty view and loading indicator in step, and reads what to sell from its arguments.
 * Subclasses load items, then call setContentVisibility with the outcome. That call marks the data
 * fresh and records the category it loaded, so isCategoryChanged can tell when the arguments name
 * another one. Picking an item ends the host activity with the item's id as its result.
 */
package com.weldaza.fma.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pos.cart.PosCartPresenter
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.baltimorehotyogaandwellnes.R
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.views.fragments.adapters.PosServicesAdapterBase

/**
 * The store's list screens: the list of services with its empty and error view, the loading state, and what the
 * arguments say to sell for (a category, or a class, appointment or schedule). A picked item is handed back to the
 * calling screen.
 */
abstract class POSServicesFragmentParent : Fragment() {

    /**
     * Null before onViewCreated, so the adapter and list-visibility calls do nothing until then.
     */
    private var recyclerView: RecyclerView? = null
    private var loadedCategory: ServiceCategory? = null

    /** True until the list has been loaded once. */
    protected var isDataStale = true
        private set

    /**
     * Without a category argument, each read calls createDefaultCategory again on a new
     * PosCartPresenter.
     */
    val selectedCategory: ServiceCategory
        get() = arguments?.getSerializable(ARG_CATEGORY) as ServiceCategory? ?: PosCartPresenter().createDefaultCategory()

    val selectedClassType get() = arguments?.getSerializable(ARG_CLASS_TYPE) as ClassTypeObject?

    val selectedAppointment get() = arguments?.getSerializable(ARG_APPOINTMENT) as Appointment?

    val selectedSchedule get() = arguments?.getSerializable(ARG_SCHEDULE) as ClassSchedule?

    val isCategoryChanged get() = loadedCategory != null && loadedCategory != selectedCategory

    abstract fun isHeaderClickable(headerText: String): Boolean

    abstract fun onRecyclerViewCreated(recyclerView: RecyclerView)

    abstract fun showError(throwable: Throwable?)

    abstract fun setLoadingVisible(loading: Boolean)

    abstract fun loadItems()

    abstract fun onRefresh()

    abstract fun showRequestError(requestException: Exception)

    abstract fun showBlockedError(isLivestream: Boolean)

    /**
     * Default unavailable state: hides the list and shows the empty view; subclasses may show
     * their own.
     */
    open fun showUnavailableError() {
        recyclerView?.isVisible = false
        setEmptyVisible(true)
    }

    open fun onCatalogError(error: Exception) = showRequestError(error)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view).also {
            it.layoutManager = LinearLayoutManager(context)
            onRecyclerViewCreated(it)
        }
    }

    fun currentAdapter() = recyclerView?.adapter

    fun attachAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView?.adapter = adapter
    }

    fun emptyView(): View? = view?.findViewById(R.id.empty_view)

    fun setEmptyVisible(visible: Boolean) {
        emptyView()?.isVisible = visible
    }

    fun setRefreshing(isRefreshing: Boolean) = setLoadingVisible(isRefreshing)

    /** Shows the list once loaded; an empty list shows the unavailable state, a blocked one its message. */
    fun setContentVisibility(isLoading: Boolean, vodBlocked: Boolean, liveStreamBlocked: Boolean) {
        // A missing adapter counts as empty; the adapter must be a PosServicesAdapterBase for the
        // cast.
        val isEmpty = (currentAdapter() as PosServicesAdapterBase<*>?)?.isEmpty ?: true
        recyclerView?.isVisible = !isLoading && !isEmpty
        setLoadingVisible(isLoading)
        // While loading, only the list is hidden and the loading view shown; staleness, the loaded
        // category and the error views are left as they were.
        if (isLoading) return
        isDataStale = false
        loadedCategory = selectedCategory
        // A blocked catalogue wins over an empty one, and when both flags are set the livestream
        // message is chosen; e.g. vodBlocked alone gives showBlockedError(false).
        if (vodBlocked || liveStreamBlocked) showBlockedError(liveStreamBlocked) else if (isEmpty) showUnavailableError()
    }

    /** Gives the toolbar its Refresh action. */
    fun setupToolbarNavigationRefresh() {
        view?.findViewById<Toolbar>(R.id.toolbar)?.menu?.apply {
            // Clearing the menu first means repeated calls leave a single Refresh item; returning
            // true consumes the click.
            clear()
            add(R.string.refresh).setOnMenuItemClickListener { onRefresh(); true }
        }
    }

    fun navigateToItem(item: CatalogItemOrPackageContainer) {
        activity?.run {
            // The id of the catalog item, or of the package when the container holds no item.
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ITEM_ID, item.item?.id ?: item.`package`?.id))
            finish()
        }
    }

    companion object {
        const val ARG_CATEGORY = "category"
        const val ARG_CLASS_TYPE = "classType"
        const val ARG_APPOINTMENT = "appointment"
        const val ARG_SCHEDULE = "schedule"
        const val EXTRA_ITEM_ID = "itemId"
    }
}
