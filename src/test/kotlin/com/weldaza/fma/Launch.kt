package com.weldaza.fma

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The intent that starts the app: its manifest's launcher activity. */
fun launcherIntent(): Intent {
    val application = RuntimeEnvironment.getApplication()
    // Null when the manifest declares no launcher activity, and then this fails at once.
    return requireNotNull(application.packageManager.getLaunchIntentForPackage(application.packageName))
}

/** Starts the intent's activity as Android does. */
fun launch(intent: Intent): ActivityController<Activity> {
    // Needs an explicit component, so an intent without one fails here.
    val info = RuntimeEnvironment.getApplication().packageManager.getActivityInfo(requireNotNull(intent.component), 0)
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup()
}

/** Runs the main looper (where Volley delivers) until [done] holds, for at most about 5 s. */
fun idleUntil(done: () -> Boolean): Boolean {
    // 500 rounds of 10 ms sleep bound the wait. Returns false instead of failing, so the caller
    // decides.
    repeat(500) {
        // Runs only tasks that are due now and does not move the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(10)
    }
    return false
}
