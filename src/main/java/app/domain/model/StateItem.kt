/*
 * Declares StateItem, a class that holds no data or behaviour.
 */
package app.domain.model

class StateItem
