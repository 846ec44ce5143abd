/*
 * A staff member's name and image url; either one may be null.
 */
package com.weldaza.fma.feature.home.presentation

data class StaffInfo(val name: String?, val imageUrl: String?)
