/*
 * Declares one synchronous yes-or-no check of connection state.
 */
package app.domain.repository

interface ConnectionStatus {

    fun isConnected(): Boolean
}
