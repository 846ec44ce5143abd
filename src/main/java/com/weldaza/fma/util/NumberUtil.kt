package com.weldaza.fma.util

object NumberUtil {
    /** The number in [value], or 0 when it holds none. */
    @JvmStatic
    fun toInt(value: String?) = value?.trim()?.toIntOrNull() ?: 0
}
