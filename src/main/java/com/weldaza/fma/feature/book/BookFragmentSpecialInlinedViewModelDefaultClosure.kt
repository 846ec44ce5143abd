package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import dh.a

class BookFragmentSpecialInlinedViewModelDefaultClosure(
    private val componentCallbacks: ComponentCallbacks
) : () -> a {
    override operator fun invoke(): a {
        return a.b(
            componentCallbacks as ViewModelStoreOwner,
            componentCallbacks as? SavedStateRegistryOwner
        )
    }
}
