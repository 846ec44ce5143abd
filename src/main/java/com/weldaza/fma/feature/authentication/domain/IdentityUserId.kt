/*
 * Wraps a string so that identity user ids have a type of their own.
 */
package com.weldaza.fma.feature.authentication.domain

data class IdentityUserId(val value: String)
