package config

import android.content.Context
import com.weldaza.baltimorehotyogaandwellnes.R

/** The studio's settings. The server's base URL comes from the system property
 *  `studio.server.url` when set (the start command and tests point it at their local server),
 *  else from the `studio_server_url` string resource. */
object AppConfig {
    @JvmField
    var serverUrl: String = ""

    @JvmField
    var flurryKey: String = ""

    @JvmStatic
    fun load(context: Context) {
        serverUrl = (System.getProperty("studio.server.url") ?: context.getString(R.string.studio_server_url)).trimEnd('/')
        flurryKey = context.getString(R.string.flurry_key)
    }
}
