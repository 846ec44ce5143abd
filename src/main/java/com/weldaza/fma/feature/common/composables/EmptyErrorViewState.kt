/*
 * Holds a required header, an EmptyErrorType defaulting to Info, and optional sub-header, action
 * label and callback.
 */
package com.weldaza.fma.feature.common.composables

data class EmptyErrorViewState(
    val header: String,
    val type: EmptyErrorType = EmptyErrorType.Info,
    val subHeader: String? = null,
    val actionLabel: String? = null,
    val action: (() -> Unit)? = null,
)
