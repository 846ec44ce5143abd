package com.weldaza.fma.util

import android.content.Context
import java.util.UUID

/** The id this install reports to Firebase Analytics and Crashlytics under: made once, then kept. */
class AnalyticsIdProvider(context: Context) {

    private val preferences = context.getSharedPreferences("analytics", Context.MODE_PRIVATE)

    val analyticsId: String
        get() = preferences.getString(KEY_ANALYTICS_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_ANALYTICS_ID, it).apply() }

    private companion object {
        const val KEY_ANALYTICS_ID = "analytics_id"
    }
}
