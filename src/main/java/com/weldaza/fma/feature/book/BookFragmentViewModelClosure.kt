/*
 * Fetches the BookViewModel through Koin. The component callbacks are cast to Fragment, so any
 * other type throws ClassCastException when invoked.
 */
package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BookFragmentViewModelClosure(
    val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> BookViewModel {
    /**
     * The store owner is read lazily from the owner function inside the lambda passed to
     * getViewModel.
     */
    override operator fun invoke(): BookViewModel = (componentCallbacks as Fragment).getViewModel(
        qualifier,
        { owner().storeOwner },
        parameters
    )
}
