/*
 * Declares a suspend fetch of one staff member by id and site; the result is never null.
 */
package app.domain.repository

import com.weldaza.fma.model.Staff

interface StaffRepository {

    suspend fun getStaff(staffId: Long, siteId: String, source: DataSource): Staff
}
