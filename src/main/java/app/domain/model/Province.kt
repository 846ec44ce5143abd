/*
 * Declares Province, a class with no fields or methods.
 */
package app.domain.model

class Province
