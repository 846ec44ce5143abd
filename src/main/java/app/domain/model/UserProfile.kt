/*
 * Wraps one ConnectUser; two profiles are equal when their ids match.
 */
package app.domain.model

data class UserProfile(val connectUser: ConnectUser)
