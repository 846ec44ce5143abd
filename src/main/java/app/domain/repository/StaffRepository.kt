package app.domain.repository

import app.domain.model.Staff

interface StaffRepository {

    suspend fun getStaff(staffId: Long, siteId: String, source: DataSource): Staff
}
