/*
 * Wraps a string value so that this id has a type of its own.
 */
package com.weldaza.fma.core.domain

data class SubscriberClientCheckInId(val value: String)
