/*
 * Declares payment methods fetched once or as a Flow, with the same params and source in both
 * cases, plus a clear call and a presence check by unique id and site.
 */
package app.domain.repository

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import app.domain.param.FindPaymentMethodsParams
import kotlinx.coroutines.flow.Flow

interface PaymentMethodRepository {

    suspend fun getPaymentMethods(findPaymentMethodsParam: FindPaymentMethodsParams, source: DataSource): List<PaymentMethod>

    suspend fun clearPaymentMethods()

    suspend fun isPaymentMethodPresent(uniqueId: String, siteId: Int): Boolean

    fun getPaymentMethodsFlow(findPaymentMethodsParam: FindPaymentMethodsParams, source: DataSource): Flow<List<PaymentMethod>>
}
