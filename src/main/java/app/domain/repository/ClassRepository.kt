/*
 * Declares suspend calls that list class ids for a site and location, and book a class for a named
 * person with an optional review. Both results may be null.
 */
package app.domain.repository

import app.domain.model.BookedClass
import app.domain.model.Review

interface ClassRepository {
    suspend fun getClassIds(siteId: Long, locationId: Int): List<Long>?
    suspend fun bookClass(
        siteId: Long,
        locationId: Int,
        ownerId: Int,
        userId: String?,
        firstName: String,
        lastName: String,
        email: String?,
        review: Review?
    ): BookedClass?
}
