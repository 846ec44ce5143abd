/*
 * Holds a site id and a location id, both as strings.
 */
package com.weldaza.fma.core.data.remote.model

data class Contact(val siteId: String, val locationId: String)
