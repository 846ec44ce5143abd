/*
 * Declares Session and its nested Origin class, neither holding data.
 */
package app.domain.model

class Session {
    class Origin
}
