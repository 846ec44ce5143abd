/*
 * A serializable staff member; both the id and the name may be null.
 */
package com.weldaza.fma.model

data class Staff(val id: Long?, val name: String? = null) : java.io.Serializable
