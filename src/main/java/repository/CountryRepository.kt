package repository

import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.reflect.TypeToken
import com.mindbodyonline.domain.WorldRegionCountry
import config.AppConfig
import sales.SalesApi
import java.util.Locale

/** The countries that billing addresses can be in, from the studio's server. */
class CountryRepository private constructor() {

    fun fetchCountries(listener: Response.Listener<List<WorldRegionCountry>>, errorListener: Response.ErrorListener) =
        SalesApi.send(Request.Method.GET, "${AppConfig.serverUrl}/sales/countries", null,
            object : TypeToken<List<WorldRegionCountry>>() {}.type, listener, errorListener)

    companion object {
        @JvmStatic
        val instance = CountryRepository()

        /** The index of the device's country in [regions], else 0. */
        @JvmStatic
        fun selectedIndex(regions: List<WorldRegionCountry>) = maxOf(0, regions.indexOfFirst { it.code == Locale.getDefault().country })
    }
}
