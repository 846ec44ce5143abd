/*
 * Declares LocationParams, a class with no fields or methods.
 */
package app.domain.param

class LocationParams
