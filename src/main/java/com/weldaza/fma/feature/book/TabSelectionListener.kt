/*
 * Refreshes the fragment's tab content whenever a tab becomes selected. Unselect and reselect
 * events are ignored.
 */
package com.weldaza.fma.feature.book

import com.google.android.material.tabs.TabLayout

class TabSelectionListener internal constructor(
    private val fragment: BookFragment
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The tab argument is unused; showSelectedTab takes no tab, so the fragment works out
        // which tab to show.
        fragment.clearTabContent()
        fragment.showSelectedTab()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Empty
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Empty
    }
}
