/*
 * Fetches the UserViewModel through Koin for the given fragment. It uses the optional qualifier
 * and parameters, and takes the store owner from the supplied owner function.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BookFragmentUserViewModelClosure(
    val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> UserViewModel {
    /**
     * The owner lambda defers owner() until getViewModel asks for it, so the activity is looked up
     * only then.
     */
    override operator fun invoke(): UserViewModel = fragment.getViewModel(
        qualifier,
        { owner().storeOwner },
        parameters
    )
}
