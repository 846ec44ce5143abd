package com.weldaza.fma.feature.location.domain.interactor

import session.SessionManager

/** The subscriber (site) id of the location that the user picked. */
class GetSelectedLocationSubscriberId(private val sessionManager: SessionManager) {
    fun execute(onSuccess: (Long) -> Unit, onError: (Exception) -> Unit) {
        val siteId = sessionManager.siteId
        if (siteId > 0) onSuccess(siteId.toLong()) else onError(IllegalStateException("No location is selected"))
    }
}
