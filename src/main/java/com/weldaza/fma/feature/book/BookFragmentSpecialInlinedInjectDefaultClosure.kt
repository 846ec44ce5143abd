package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import bh.a
import com.weldaza.fma.feature.location.domain.interactor.LocationInteractor
import org.koin.core.parameter.ParametersDefinition

class BookFragmentSpecialInlinedInjectDefaultClosure(
    val componentCallbacks: ComponentCallbacks,
    private val qualifier: nh.a?,
    private val parameters: ParametersDefinition?
) : () -> LocationInteractor {
    override operator fun invoke(): LocationInteractor = componentCallbacks.a().g(
        LocationInteractor::class,
        qualifier,
        parameters
    )
}
