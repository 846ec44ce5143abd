package com.weldaza.fma.core.compose

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/** What [ErrorDialog] shows; the dialog is visible until it is dismissed. */
class ErrorDialogState(val errorMessage: ErrorMessage?) {

    /** A title and a message, each a string resource or plain text. */
    data class ErrorMessage(
        val titleRes: Int? = null,
        val title: String? = null,
        val messageRes: Int? = null,
        val message: String? = null,
    )

    private val isVisible = mutableStateOf(errorMessage != null)
    val visible: State<Boolean> = isVisible

    fun onDismiss() {
        isVisible.value = false
    }
}
