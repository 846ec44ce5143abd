/*
 * Wraps a Kotlin function as a lifecycle Observer and forwards each changed value to it.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash depend only on the wrapped function. Two wrappers around the same function
     * therefore compare equal.
     */
    override fun equals(other: Any?) = when {
        other is Observer<*> && other is FunctionAdapter -> {
            functionDelegate == other.functionDelegate
        }
        else -> false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
