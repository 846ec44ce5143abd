/*
 * Returns the gym that the session manager holds as the selected location.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.domain.model.Gym
import session.SessionManager

class LocationInteractor(private val sessionManager: SessionManager) {

    fun getSelectedLocation(): Gym = sessionManager.gym
}
