/*
 * Declares VisitRequest, a class with no fields or methods.
 */
package app.domain.request

class VisitRequest
