package com.weldaza.fma.model

/** A time of day at which an appointment type can start. */
data class Time(val hour: Int, val minute: Int)
