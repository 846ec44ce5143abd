/*
 * Back callback that ignores every call; BookToolbar's default onBack.
 */
package com.weldaza.fma.feature.book

internal object NoOpOnBack : () -> Unit {
    override fun invoke() {
    }
}
