package com.weldaza.fma

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.PersistableBundle
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.w3c.dom.Element
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

/** The intent that starts the app: its manifest's launcher activity. */
fun launcherIntent(): Intent {
    val application = RuntimeEnvironment.getApplication()
    return requireNotNull(application.packageManager.getLaunchIntentForPackage(application.packageName))
}

/** Starts the intent's activity as Android does: one with `persistableMode="persistAcrossReboots"`
 *  is created through onCreate(Bundle, PersistableBundle), which Robolectric's controller never calls
 *  (nor does its manifest parser read that attribute). */
fun launch(intent: Intent): ActivityController<Activity> {
    val info = RuntimeEnvironment.getApplication().packageManager.getActivityInfo(requireNotNull(intent.component), 0)
    @Suppress("UNCHECKED_CAST")
    val controller = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent)
    if (persistsAcrossReboots(info.name)) {
        shadowOf(Looper.getMainLooper()).runPaused {
            InstrumentationRegistry.getInstrumentation().callActivityOnCreate(controller.get(), null, PersistableBundle())
        }
        controller.start().postCreate(null).resume().visible()
    } else {
        controller.setup()
    }
    return controller
}

private fun persistsAcrossReboots(activityName: String): Boolean {
    val android = "http://schemas.android.com/apk/res/android"
    val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
    val activities = factory.newDocumentBuilder().parse(File("src/main/AndroidManifest.xml")).getElementsByTagName("activity")
    return (0 until activities.length).map { activities.item(it) as Element }.any {
        it.getAttributeNS(android, "name") == activityName && it.getAttributeNS(android, "persistableMode") == "persistAcrossReboots"
    }
}

/** Runs the main looper (where Volley delivers) until [done] holds, for at most about 5 s. */
fun idleUntil(done: () -> Boolean): Boolean {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(10)
    }
    return false
}
