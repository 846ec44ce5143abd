/*
 * Declares an empty class that has no fields or methods.
 */
package com.weldaza.fma.feature.familyaccounts.domain

class FamilyAccount
