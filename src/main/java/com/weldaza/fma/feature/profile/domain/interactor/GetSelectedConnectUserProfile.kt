package com.weldaza.fma.feature.profile.domain.interactor

import app.domain.model.UserProfile
import session.SessionManager

/** The Connect profile of the user signed in to the session, if any. */
class GetSelectedConnectUserProfile(private val sessionManager: SessionManager) {

    fun execute(): UserProfile? = sessionManager.connectUserProfile
}
