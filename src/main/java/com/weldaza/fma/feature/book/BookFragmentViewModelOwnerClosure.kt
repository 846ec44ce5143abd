/*
 * Builds a ViewModelOwner from the component callbacks. The hard cast requires a
 * ViewModelStoreOwner, while the safe cast passes null as the saved-state owner if the callbacks
 * are not a SavedStateRegistryOwner.
 */
package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class BookFragmentViewModelOwnerClosure(
    private val componentCallbacks: ComponentCallbacks
) : () -> ViewModelOwner {
    override operator fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(
            componentCallbacks as ViewModelStoreOwner,
            componentCallbacks as? SavedStateRegistryOwner
        )
    }
}
