/*
 * Mirrors the loading flag onto the progress indicator: true shows it and false hides it.
 */
package com.weldaza.fma.feature.book

import androidx.core.view.isVisible
import app.ui.binding.FragmentBookBinding

internal class BookFragmentLoadingClosure(
    private val binding: FragmentBookBinding
) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        binding.loadingIndicator.isVisible = isLoading
    }
}
