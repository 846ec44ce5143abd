/*
 * Wraps a string value as its own type; two ids are equal when their values match.
 */
package com.weldaza.fma.core.domain

data class SubscriberClientId(val value: String)
