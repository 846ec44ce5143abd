package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersDefinition

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure4(
    val fragment: Fragment,
    private val qualifier: nh.a?,
    private val owner: () -> dh.a,
    private val parameters: ParametersDefinition?
) : () -> LocationQuickPickerViewModel {
    override operator fun invoke(): LocationQuickPickerViewModel = fragment.a(
        qualifier,
        LocationQuickPickerViewModel::class,
        owner,
        parameters
    )
}
