package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.model.Gym
import app.domain.repository.EnrollmentRepository
import com.android.volley.Request
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.domain.EnrollmentSchedule
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.model.Staff
import config.AppConfig
import items.ServiceItem
import kotlinx.coroutines.launch
import sales.SalesApi
import session.SessionManager

/** What the store screens show: the studio's store settings and staff, its catalogue as service items, an enrollment's sessions. */
class POSViewModel(private val enrollmentRepository: EnrollmentRepository, private val sessionManager: SessionManager) : ViewModel() {

    /** The catalogue holds only video on demand, which the app does not sell. */
    class VODBlocked : Exception()

    /** The catalogue holds only livestreams, which the app does not sell. */
    class LivestreamBlocked : Exception()

    data class UserOrStudio(
        val settings: GymSettings = GymSettings(),
        val userOrStudioLocation: Gym? = null,
        val staffList: List<Staff> = emptyList(),
        val saleOnlineEnabled: Boolean = false,
    )

    var userOrStudio: UserOrStudio? = null
        private set

    fun loadUserStudios(onSuccess: () -> Unit, onError: (Exception) -> Unit = {}) {
        SalesApi.send<UserOrStudio>(Request.Method.GET, "${AppConfig.serverUrl}/sales/sites/${sessionManager.siteId}/studio", null, UserOrStudio::class.java,
            { studio ->
                sessionManager.gymSettings = studio.settings
                userOrStudio = studio.copy(userOrStudioLocation = sessionManager.gym)
                onSuccess()
            }, onError)
    }

    /** The items the app sells, in order; throws when all of them are video on demand or livestreams. */
    fun mapCatalogItems(catalogItems: List<CatalogItemOrPackageContainer>): List<ServiceItem> {
        val formats = catalogItems.map { it.item?.contentFormats.orEmpty() }
        val sold = catalogItems.filterIndexed { index, _ -> VIDEO !in formats[index] && LIVESTREAM !in formats[index] }
        if (sold.isEmpty() && catalogItems.isNotEmpty()) throw if (formats.any { VIDEO in it }) VODBlocked() else LivestreamBlocked()
        return sold.map { ServiceItem.Selected(it) }
    }

    fun getEnrollmentSchedules(classSchedule: ClassSchedule, onSuccess: (List<EnrollmentSchedule>) -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch {
            runCatching { enrollmentRepository.getEnrollmentSchedule(classSchedule.id.toString(), sessionManager.site.siteId) }
                .onSuccess(onSuccess).onFailure { onError(it.message.orEmpty()) }
        }
    }

    private companion object {
        const val VIDEO = "Video"
        const val LIVESTREAM = "Livestream"
    }
}
