/*
 * Declares VerificationParams, a class with no fields or methods.
 */
package app.domain.request

class VerificationParams
