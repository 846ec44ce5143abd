/*
 * Returns the hosting activity as both the store owner and the saved-state owner. It throws if the
 * fragment has no activity.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class BookFragmentUserViewModelOwnerClosure(
    private val fragment: Fragment
) : () -> ViewModelOwner {
    override operator fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment.requireActivity(), fragment.requireActivity())
    }
}
