/*
 * Declares one suspend call that takes verification params and yields a String.
 */
package app.domain.repository

import app.domain.request.VerificationParams

interface VerificationRepository {

    suspend fun verifyParams(verificationParams: VerificationParams): String
}
