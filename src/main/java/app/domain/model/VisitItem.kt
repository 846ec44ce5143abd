/*
 * Declares VisitItem, a class with no fields or methods.
 */
package app.domain.model

class VisitItem
