/*
 * Pairs each empty-or-error kind with its outlined Material icon; the private constructor keeps
 * the two nested objects as the only kinds.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.ReportProblem
import androidx.compose.ui.graphics.vector.ImageVector

sealed class EmptyErrorType private constructor(val icon: ImageVector) {
    object ReportProblem : EmptyErrorType(Icons.Outlined.ReportProblem)
    object Info : EmptyErrorType(Icons.Outlined.Info)
}
