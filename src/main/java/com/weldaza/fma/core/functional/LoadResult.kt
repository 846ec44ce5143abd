package com.weldaza.fma.core.functional

/** The outcome of a load: its data, or the error that stopped it. */
sealed class LoadResult<out T> {
    data class Success<out T>(val data: T) : LoadResult<T>()

    data class Failure(val error: Throwable) : LoadResult<Nothing>()
}
