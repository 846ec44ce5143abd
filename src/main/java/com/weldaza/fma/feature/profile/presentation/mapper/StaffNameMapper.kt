/*
 * Builds a staff member's full name; a null staff gives an empty string.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.domain.model.StaffAccountDetails

object StaffNameMapper {

    fun displayName(staff: StaffAccountDetails?): String =
        ProfileNameMapper.fullName(staff?.firstName, staff?.lastName)
}
