/*
 * Suspends to fetch promos for a group and gym; source defaults to null.
 */
package app.domain.repository

import com.weldaza.fma.model.Promo

interface PromoRepository {

    suspend fun getPromos(groupId: String, gymId: String, source: DataSource? = null): List<Promo>
}
