package com.weldaza.fma.feature.book

import com.google.android.material.tabs.TabLayout

class TabSelectionListener internal constructor(
    private val fragment: BookFragment
) : TabLayout.OnTabSelectedListener {
    override fun a(tab: TabLayout.Tab?) {
        fragment.clearTabContent()
        fragment.showSelectedTab()
    }

    override fun b(tab: TabLayout.Tab?) {
        // Empty
    }

    override fun c(tab: TabLayout.Tab?) {
        // Empty
    }
}
