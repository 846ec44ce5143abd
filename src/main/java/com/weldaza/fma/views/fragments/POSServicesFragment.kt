/*
 * Fragment that shows a catalog of purchasable services through a PosCartPresenter built on the
 * Koin-injected POSViewModel. When the data is stale or the category has changed, onResume resets
 * the presenter and calls onRefresh, first loading the user or studio data if none is present.
 * onRefresh then either loads content for the selected class type, appointment or schedule, or
 * loads the catalog for selectedCategory. Loaded catalogs come back through onCatalogLoaded, which
 * fills the adapter. Failures replace the list with a Compose empty or error view. The presenter
 * is created in onViewCreated, released in onPause, and its listener is registered again in
 * onResume.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.baltimorehotyogaandwellnes.R
import com.weldaza.fma.Application
import com.weldaza.fma.core.compose.theme.AppTheme
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel
import com.weldaza.fma.feature.buy.compose.BookAndBuyHeaderView
import com.weldaza.fma.feature.common.composables.EmptyErrorType
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.common.composables.EmptyErrorViewState
import com.weldaza.fma.feature.common.navigation.setupNavigationClick
import com.weldaza.fma.views.fragments.adapters.POSServicesAdapter
import com.weldaza.fma.views.fragments.adapters.PosServicesAdapterBase
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import databinding.PosServicesBinding
import header.BookAndBuyHeaderStateFactory
import items.ServiceItem
import org.koin.java.KoinJavaComponent
import app.pos.cart.PosCartPresenter

/**
 * Shows the POS catalog of services, optionally headed by the selected class, appointment or schedule.
 */
class POSServicesFragment : POSServicesFragmentParent(), PosCartPresenter.CatalogListener,
    PosServicesAdapterBase.ItemSelectionListener<ServiceItem> {

    /**
     * Set in onCreateView, so any access before that throws.
     */
    private lateinit var binding: PosServicesBinding

    /**
     * Created once per view in onViewCreated, so onResume, which runs later, can always register
     * the listener on it.
     */
    private lateinit var viewDomain: PosCartPresenter

    /**
     * Stays null while the parent holds no adapter and viewModel.userOrStudio is null; all later
     * adapter calls are null-safe and do nothing in that case.
     */
    private var adapter: POSServicesAdapter? = null

    /**
     * Resolved lazily through Koin on first access.
     */
    private val viewModel by KoinJavaComponent.inject<POSViewModel>(POSViewModel::class.java)

    /**
     * Called on every catalog load and content load; repeated calls reuse the attached adapter and
     * set the same selection listener again.
     */
    private fun setupAdapter() {
        // Reuse the attached adapter, or create one once the studio data is available.
        adapter = (currentAdapter() as POSServicesAdapter?) ?: viewModel.userOrStudio?.let {
            POSServicesAdapter(
                activity,
                Application.instance.servicesFilter,
                emptyList(),
                it.settings,
                it.userOrStudioLocation,
                it.staffList,
                it.saleOnlineEnabled,
                hasSelectedItem()
            )
        }?.also {
            adapter = it
            // The also block applies only to the newly built adapter, because the safe call binds
            // tighter than the elvis operator, so a reused adapter is never attached twice.
            attachAdapter(it)
        }
        adapter?.setItemSelectionListener(this)
    }

    /**
     * No header in this list is clickable.
     */
    override fun isHeaderClickable(headerText: String) = false

    override fun onRecyclerViewCreated(recyclerView: RecyclerView) {}

    override fun showError(throwable: Throwable?) {
        // Wrapping means a null throwable still produces an exception, one with no cause, for the
        // request error view.
        showRequestError(RuntimeException(throwable))
    }

    override fun setLoadingVisible(loading: Boolean) {
        binding.loadingOverlay.loadingOverlay.isVisible = loading
    }

    override fun loadItems() {
        viewDomain.loadCatalog(selectedCategory)
    }

    /**
     * If mapping throws VODBlocked or LivestreamBlocked, nothing is added, so the cleared adapter
     * stays empty and the matching flag decides what setContentVisibility shows. For example, a
     * LivestreamBlocked throw gives vodBlocked false and liveStreamBlocked true.
     */
    override fun onCatalogLoaded(category: ServiceCategory, catalogItems: List<CatalogItemOrPackageContainer>) {
        setupAdapter()
        adapter?.clear()
        var vodBlocked = false
        var livestreamBlocked = false
        try {
            adapter?.addItems(viewModel.mapCatalogItems(catalogItems))
        } catch (e: POSViewModel.VODBlocked) {
            vodBlocked = true
        } catch (e: POSViewModel.LivestreamBlocked) {
            livestreamBlocked = true
        }
        updateViewState(isLoading = false, vodBlocked = vodBlocked, liveStreamBlocked = livestreamBlocked)
        setupToolbarNavigationRefresh()
    }

    /**
     * Hides the empty view before the parent decides content visibility; the refresh indicator
     * follows isLoading.
     */
    private fun updateViewState(isLoading: Boolean, vodBlocked: Boolean, liveStreamBlocked: Boolean) {
        setEmptyVisible(false)
        setContentVisibility(isLoading = isLoading, vodBlocked = vodBlocked, liveStreamBlocked = liveStreamBlocked)
        setRefreshing(isRefreshing = isLoading)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PosServicesBinding.inflate(inflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pairs with setCatalogListener in onResume, which registers this fragment again on the
        // same presenter.
        viewDomain.release()
    }

    /**
     * Shows the loading state and clears the presenter state before any request, so the earlier
     * results are dropped.
     */
    override fun onRefresh() {
        updateViewState(isLoading = true, vodBlocked = false, liveStreamBlocked = false)
        viewDomain.resetState()
        if (hasSelectedItem()) {
            loadContent()
        } else {
            viewDomain.loadCatalog(selectedCategory)
        }
    }

    override fun onResume() {
        super.onResume()
        viewDomain.setCatalogListener(this)
        // Read once and used only in the condition below.
        val categoryChanged = isCategoryChanged
        if (isDataStale || categoryChanged) {
            // Reset the POS cart presenter state
            viewDomain.resetState()
            // Refresh now if the user or studio data is available, otherwise load it first
            viewModel.userOrStudio?.let {
                onRefresh()
            } ?: run {
                // No failure callback is passed, so if the studio load fails no refresh happens
                // and the view keeps its current state.
                viewModel.loadUserStudios(
                    onSuccess = {
                        onRefresh()
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarLayout.toolbar.apply {
            setTitle(R.string.buy)
            setupNavigationClick { requireActivity().finish() }
        }
        viewDomain = PosCartPresenter(viewModel)
    }

    /**
     * Resets the blocked flags and loading state before the error view replaces the list.
     */
    override fun showRequestError(requestException: Exception) {
        updateViewState(isLoading = false, vodBlocked = false, liveStreamBlocked = false)
        setContentVisibility(
            isLoading = false,
            vodBlocked = false,
            liveStreamBlocked = false
        )
        // Shares the parent's unavailable state, so that the error shows in place of a list loaded before.
        super.showUnavailableError()
        val message = getString(R.string.sorry_pricing_didnt_load)
        val viewState = EmptyErrorViewState(
            header = message,
            type = EmptyErrorType.ReportProblem,
            actionLabel = getString(R.string.refresh),
            action = { onRefresh() }
        )
        // The refresh action starts the same path as a pull-to-refresh.
        showComposeEmptyView(viewState)
    }

    /**
     * Informational only, with no action, since the category itself has no pricing.
     */
    override fun showUnavailableError() {
        super.showUnavailableError()
        val message = getString(R.string.pricing_isnt_available)
        val description = getString(R.string.try_a_different_category)
        val viewState = EmptyErrorViewState(
            header = message,
            type = EmptyErrorType.Info,
            subHeader = description
        )
        showComposeEmptyView(viewState)
    }

    override fun showBlockedError(isLivestream: Boolean) {
        // Shares the parent's unavailable state before showing the blocked message.
        super.showUnavailableError()
        // For example, isLivestream true shows the livestream message; false shows the VOD one.
        val message = if (isLivestream) {
            getString(R.string.livestream_pricing_is_blocked)
        } else {
            getString(R.string.vod_pricing_is_blocked)
        }
        val viewState = EmptyErrorViewState(
            header = message,
            type = EmptyErrorType.Info
        )
        showComposeEmptyView(viewState)
    }

    /**
     * Only ServiceItem.Selected navigates; null and every other item type are ignored.
     */
    override fun onItemSelected(item: ServiceItem?) {
        when (item) {
            is ServiceItem.Selected -> navigateToItem(item.selectedItem)
            else -> {}
        }
    }

    /**
     * True when any one of the three selections is set; this also decides the header visibility
     * and the refresh path.
     */
    private fun hasSelectedItem(): Boolean {
        return selectedClassType != null || selectedAppointment != null || selectedSchedule != null
    }

    /**
     * Priority is class type, then appointment, then schedule; only the first non-null one builds
     * the header. With none set the compose view keeps its old content, but loadContent hides it.
     */
    private fun setupHeader() {
        val classType = selectedClassType
        val appointment = selectedAppointment
        val schedule = selectedSchedule
        val headerState = classType?.let {
            BookAndBuyHeaderStateFactory.forClass(
                classType = it,
                context = requireContext()
            )
        } ?: appointment?.let {
            BookAndBuyHeaderStateFactory.forAppointment(
                appointment = it,
                context = requireContext()
            )
        } ?: schedule?.let {
            BookAndBuyHeaderStateFactory.forSchedule(
                schedule = it,
                context = requireContext()
            )
        }
        if (headerState != null) {
            binding.composeView.apply {
                // Frees the composition when the view tree's lifecycle is destroyed, not when the
                // view is detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            BookAndBuyHeaderView(
                                model = headerState
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from onRefresh only when a selection exists.
     */
    private fun loadContent() {
        binding.composeView.isVisible = hasSelectedItem()
        setupHeader()
        setupAdapter()
        adapter?.setLoading(false)

        val classType = selectedClassType
        val appointment = selectedAppointment
        val schedule = selectedSchedule

        // Uses the same class type, appointment, schedule priority as setupHeader, so the header
        // and the requested catalog always refer to the same selection.
        when {
            classType != null -> {
                viewDomain.ensureClassCatalog(classType)
            }
            appointment != null -> {
                viewDomain.ensureAppointmentCatalog(appointment)
            }
            schedule != null -> {
                viewDomain.loadActiveSchedules(schedule)
            }
        }
    }

    /**
     * Draws only into a parent empty view that is already visible and is a ComposeView; in any
     * other case the call changes nothing.
     */
    private fun showComposeEmptyView(state: EmptyErrorViewState) {
        emptyView()?.apply {
            if (isVisible) {
                (this as? ComposeView)?.apply {
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    setContent {
                        AppTheme {
                            EmptyErrorView(state)
                        }
                    }
                }
            }
        }
    }

    companion object
}
