/*
 * Declares an empty class that has no fields or methods.
 */
package com.weldaza.fma.feature.profile.domain.identity

class UserIdentityInfo
