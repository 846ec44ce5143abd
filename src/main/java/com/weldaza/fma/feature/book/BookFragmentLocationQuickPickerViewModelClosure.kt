/*
 * Fetches the LocationQuickPickerViewModel through Koin for the given fragment. The store owner
 * comes from the supplied owner function, which
 * BookFragmentLocationQuickPickerViewModelOwnerClosure can provide as the hosting activity.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BookFragmentLocationQuickPickerViewModelClosure(
    val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> LocationQuickPickerViewModel {
    /**
     * The owner function is wrapped in a lambda, so it runs only when getViewModel calls it, not
     * when this closure is built.
     */
    override operator fun invoke(): LocationQuickPickerViewModel = fragment.getViewModel(
        qualifier,
        { owner().storeOwner },
        parameters
    )
}
