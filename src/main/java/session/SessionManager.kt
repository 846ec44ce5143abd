package session

import android.content.Context
import app.domain.model.Gym
import app.domain.model.UserProfile
import com.weldaza.baltimorehotyogaandwellnes.R
import com.weldaza.fma.Application
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.core.data.remote.model.User
import com.weldaza.fma.core.domain.SubscriberClientId

/** The session's state: the studio's site and location (from the app's settings). */
class SessionManager(context: Context) {

    val site = Site(context.getString(R.string.studio_site_id))

    val siteId: Int
        get() = site.siteId.toIntOrNull() ?: 0

    val gym = Gym(
        context.resources.getInteger(R.integer.studio_gym_id).toLong(),
        context.getString(R.string.bma_app_name),
        context.resources.getInteger(R.integer.studio_location_id)
    )

    /** The studio's store settings, once loaded. */
    var gymSettings: GymSettings? = null

    /** The user signed in to the session, if any. */
    var user: User? = null

    /** The signed-in user's Connect profile, if any. */
    var connectUserProfile: UserProfile? = null

    /** The user's client id at the studio's site, once known. */
    var clientId: SubscriberClientId? = null

    class Site(val siteId: String)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): SessionManager =
            (context.applicationContext as Application).sessionManager
    }
}
