package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersDefinition

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    val fragment: Fragment,
    private val qualifier: nh.a?,
    private val owner: () -> dh.a,
    private val parameters: ParametersDefinition?
) : () -> UserViewModel {
    override operator fun invoke(): UserViewModel = fragment.a(
        qualifier,
        UserViewModel::class,
        owner,
        parameters
    )
}
