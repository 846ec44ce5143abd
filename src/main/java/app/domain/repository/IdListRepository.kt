/*
 * Declares suspend storage of Long ids: read all of them, or delete one or several.
 */
package app.domain.repository

interface IdListRepository {
    suspend fun deleteIds(ids: List<Long>)
    suspend fun getIds(): List<Long>
    suspend fun deleteId(id: Long)
}
