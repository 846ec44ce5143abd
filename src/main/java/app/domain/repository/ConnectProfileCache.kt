/*
 * Declares a get and set holder for one user profile, which may be null.
 */
package app.domain.repository

import app.domain.model.UserProfile

interface ConnectProfileCache {

    fun getConnectUserProfile(): UserProfile?

    fun setConnectUserProfile(connectUserProfile: UserProfile)
}
