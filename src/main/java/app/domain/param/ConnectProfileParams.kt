/*
 * Declares ConnectProfileParams, a class that carries no parameters yet.
 */
package app.domain.param

class ConnectProfileParams
