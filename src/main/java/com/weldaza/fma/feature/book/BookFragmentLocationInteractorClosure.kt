/*
 * Resolves a LocationInteractor from the Koin container reached through the given component
 * callbacks, and forwards the optional qualifier and parameters.
 */
package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import com.weldaza.fma.feature.location.domain.interactor.LocationInteractor
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BookFragmentLocationInteractorClosure(
    val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> LocationInteractor {
    /**
     * Koin is queried again on every call, so whether the same instance comes back depends on how
     * LocationInteractor is declared.
     */
    override operator fun invoke(): LocationInteractor = componentCallbacks.getKoin().get(
        LocationInteractor::class,
        qualifier,
        parameters
    )
}
