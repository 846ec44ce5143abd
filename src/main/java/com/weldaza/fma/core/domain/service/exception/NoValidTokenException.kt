/*
 * An exception of its own type, built with no message or cause.
 */
package com.weldaza.fma.core.domain.service.exception

class NoValidTokenException : Exception()
