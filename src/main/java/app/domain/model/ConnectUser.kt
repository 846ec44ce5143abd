/*
 * Holds one user's string id; equality comes from the data class.
 */
package app.domain.model

data class ConnectUser(val id: String)
