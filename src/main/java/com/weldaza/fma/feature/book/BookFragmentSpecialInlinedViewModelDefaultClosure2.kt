package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersDefinition

class BookFragmentSpecialInlinedViewModelDefaultClosure2(
    val componentCallbacks: ComponentCallbacks,
    private val qualifier: nh.a?,
    private val owner: () -> dh.a,
    private val parameters: ParametersDefinition?
) : () -> BookViewModel {
    override operator fun invoke(): BookViewModel = componentCallbacks.a(
        qualifier,
        BookViewModel::class,
        owner,
        parameters
    )
}
