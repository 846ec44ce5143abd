/*
 * Holds a pass's name in a data class compared by value.
 */
package app.domain.model

data class Pass(val name: String)
