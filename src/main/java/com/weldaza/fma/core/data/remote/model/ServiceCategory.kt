package com.weldaza.fma.core.data.remote.model

/** A category of services that the store lists; the default one (id 0) stands for "pricing options". */
data class ServiceCategory(
    val id: Int?,
    val name: String,
    val programType: String,
    val isActive: Boolean,
    val isVod: Boolean,
    val isLivestream: Boolean,
) : java.io.Serializable
