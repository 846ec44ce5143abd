/*
 * A serializable location with an optional integer id.
 */
package com.weldaza.fma.model

class Location(val id: Int?) : java.io.Serializable
