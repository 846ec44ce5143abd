package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import dh.a

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure3(
    private val fragment: Fragment
) : () -> a {
    override operator fun invoke(): a {
        return a.b(fragment.requireActivity(), fragment.requireActivity())
    }
}
