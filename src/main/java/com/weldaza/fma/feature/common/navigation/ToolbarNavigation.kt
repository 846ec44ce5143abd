package com.weldaza.fma.feature.common.navigation

import androidx.appcompat.widget.Toolbar

/** Shows the toolbar's back arrow, which calls [onClick]. */
fun Toolbar.setupNavigationClick(onClick: () -> Unit) {
    setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    setNavigationOnClickListener { onClick() }
}
