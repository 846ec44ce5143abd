/*
 * Declares an empty class that has no properties or behaviour.
 */
package com.weldaza.fma.core.domain

class ClassPaymentStatusType
