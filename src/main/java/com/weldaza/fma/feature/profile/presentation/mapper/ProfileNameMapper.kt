/*
 * Builds display names and initials from a person's first and last names, skipping nulls and blank
 * names.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.domain.model.AccountBasicDetails

object ProfileNameMapper {

    fun displayName(details: AccountBasicDetails): String = fullName(details.firstName, details.lastName)

    /**
     * For example, " ann " with a null last name gives "A"; a blank name adds no letter.
     */
    fun initials(details: AccountBasicDetails): String =
        listOfNotNull(details.firstName, details.lastName)
            .mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }
            .joinToString("")

    /**
     * For example, "Ann " with " " gives "Ann"; two nulls give "".
     */
    internal fun fullName(firstName: String?, lastName: String?): String =
        listOfNotNull(firstName, lastName).map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
}
