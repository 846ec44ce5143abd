/*
 * Handles each category load result for the book screen. On success it shows the tabs and pager
 * and hides the empty view, then either shows the empty state or builds the tabs. On failure it
 * passes the error to the fragment.
 */
package com.weldaza.fma.feature.book

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.weldaza.fma.core.functional.LoadResult
import app.ui.binding.FragmentBookBinding
import app.domain.model.BookCategory

internal class BookFragmentCategoriesClosure(
    private val binding: FragmentBookBinding,
    private val fragment: BookFragment
) : (LoadResult<List<BookCategory>>) -> Unit {
    override fun invoke(result: LoadResult<List<BookCategory>>) {
        if (result is LoadResult.Success) {
            binding.tabLayout.isVisible = true
            binding.tabViewPager.isVisible = true
            binding.emptyViewContainer.root.isVisible = false
            // An empty list returns early and leaves the tabs visible. The empty state appears
            // only when the loading value is not true, meaning it is false or null.
            if (result.data.isEmpty()) {
                if (fragment.viewModel.loading.value != true) {
                    fragment.showEmptyState()
                }
                return
            }

            // The tab strip is hidden when there is only one category: a size of 1 makes isGone
            // true, and a size of 2 shows it.
            binding.tabLayout.isGone = result.data.size <= 1
            binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(fragment))

            fragment.populateTabs(result.data)
        } else if (result is LoadResult.Failure) {
            fragment.showError(result.error)
        }
    }
}
