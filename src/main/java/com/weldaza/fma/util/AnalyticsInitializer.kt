package com.weldaza.fma.util

import android.content.Context
import com.google.firebase.FirebaseApp

/** Starts the Firebase app that Analytics and Crashlytics report through, from the app's `google_app_id`, ... settings. */
object AnalyticsInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
