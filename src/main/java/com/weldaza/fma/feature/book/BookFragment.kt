/*
 * Shows the Book screen. Its view models and location interactor are resolved lazily, and the
 * layout is inflated into a binding in onCreateView. In onViewCreated the fragment observes the
 * BookViewModel's loading flag and category list. On first creation only, it then asks the view
 * model to load categories for the selected location. The public methods update the tab strip and
 * pager from a category list, or hide them behind a Compose empty or error view; other methods
 * clear that view or sync the pager to the selected tab.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.domain.model.BookCategory
import app.ui.binding.FragmentBookBinding
import com.weldaza.baltimorehotyogaandwellnes.R
import com.weldaza.fma.core.compose.theme.AppTheme
import com.weldaza.fma.feature.common.composables.EmptyErrorType
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.common.composables.EmptyErrorViewState
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.location.domain.interactor.LocationInteractor
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel

/** The Book screen: one tab for each book category of the selected location, with its passes. */
class BookFragment : Fragment() {

    /**
     * Resolved on first access with no locking, so it must be read from one thread only; here that
     * is the main thread. The other two view models below follow the same rule.
     */
    val viewModel: BookViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        BookFragmentViewModelClosure(this, null, BookFragmentViewModelOwnerClosure(this), null)
    )

    private val userViewModel: UserViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        BookFragmentUserViewModelClosure(this, null, BookFragmentUserViewModelOwnerClosure(this), null)
    )

    private val locationQuickPickerViewModel: LocationQuickPickerViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        BookFragmentLocationQuickPickerViewModelClosure(this, null, BookFragmentLocationQuickPickerViewModelOwnerClosure(this), null)
    )

    /**
     * Uses SYNCHRONIZED, unlike the view models, so its first read may happen on any thread.
     */
    private val locationInteractor: LocationInteractor by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        BookFragmentLocationInteractorClosure(this, null, null)
    )

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentBookBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns off swiping, so the page changes only when code sets it, for example through
        // showSelectedTab.
        binding.tabViewPager.isUserInputEnabled = false
        // Both observers are bound to the view's lifecycle, so they are removed when the view is
        // destroyed and a recreated view adds fresh ones.
        viewModel.loading.observe(viewLifecycleOwner, FunctionObserver(BookFragmentLoadingClosure(binding)))
        viewModel.categories.observe(viewLifecycleOwner, FunctionObserver(BookFragmentCategoriesClosure(binding, this)))
        // Loads only when there is no saved state, so a recreated view does not request the
        // categories again.
        if (savedInstanceState == null) {
            viewModel.loadCategories(locationInteractor.getSelectedLocation())
        }
    }

    /**
     * Builds the adapter and the tabs from the same list, so tab i matches page i. The old tabs
     * are removed first, so repeated calls don't add duplicate tabs.
     */
    fun populateTabs(categories: List<BookCategory>) {
        binding.tabViewPager.adapter = BookCategoryPagerAdapter(categories)
        binding.tabLayout.removeAllTabs()
        categories.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.name)) }
    }

    fun showEmptyState() {
        showEmptyErrorView(EmptyErrorViewState(header = getString(R.string.book_empty_header), subHeader = getString(R.string.book_empty_description)))
    }

    /**
     * Puts the error's message, which may be null, under the error header.
     */
    fun showError(error: Throwable) {
        showEmptyErrorView(
            EmptyErrorViewState(
                header = getString(R.string.book_error_header),
                type = EmptyErrorType.ReportProblem,
                subHeader = error.message,
            )
        )
    }

    /**
     * Hides only the empty or error view; the tabs and pager are not made visible again.
     */
    fun clearTabContent() {
        binding.emptyViewContainer.root.isVisible = false
    }

    /**
     * Moves the pager to the tab strip's selection without animation. The position is -1 when no
     * tab is selected.
     */
    fun showSelectedTab() {
        binding.tabViewPager.setCurrentItem(binding.tabLayout.selectedTabPosition, false)
    }

    /**
     * Hides the tabs and pager, then shows the Compose view; each call replaces its content with
     * the new state.
     */
    private fun showEmptyErrorView(state: EmptyErrorViewState) {
        binding.tabLayout.isVisible = false
        binding.tabViewPager.isVisible = false
        binding.emptyViewContainer.root.isVisible = true
        binding.emptyViewContainer.root.setContent {
            AppTheme { EmptyErrorView(state) }
        }
    }
}
