/*
 * Share callback that ignores every call; BookToolbar's default onShare.
 */
package com.weldaza.fma.feature.book

internal object NoOpOnShare : () -> Unit {
    override fun invoke() {
    }
}
