/*
 * Declares a single suspend check that answers whether something is enabled.
 */
package app.domain.repository

interface BooleanRepository {

    suspend fun isEnabled(): Boolean
}
