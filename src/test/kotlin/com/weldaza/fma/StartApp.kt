/*
 * Starts the studio's server, loads the app's configuration against it and launches an activity.
 * It then lets the main looper run, prints the visible texts and writes a PNG screenshot. The two
 * texts overloads walk classic views and Compose semantics trees.
 */
package com.weldaza.fma

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import config.AppConfig
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import studio.StudioServer
import java.io.File
import java.io.FileOutputStream

/** The start command (`start.sh`, not part of `mvn test`): runs the studio's server with the seed data
 *  in stubs/server/seed.json, launches the manifest's launcher activity (or the one that the
 *  `start.activity` property names), prints the texts that the screen shows and writes target/screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["androidx.loader.content"])
class StartApp {

    @Test
    fun start() {
        // use shuts the server down after the screenshot is written.
        StudioServer(0).use { server ->
            server.seed(JSONObject(File("stubs/server/seed.json").readText()))
            // Set before AppConfig.load runs.
            System.setProperty("studio.server.url", server.url())
            AppConfig.load(RuntimeEnvironment.getApplication())
            // A missing property reads as empty, which selects the launcher intent.
            val name = System.getProperty("start.activity").orEmpty()
            val intent = if (name.isEmpty()) launcherIntent() else Intent().setClassName(RuntimeEnvironment.getApplication(), name)
            // The decor view covers the whole window, so both the texts and the screenshot include
            // everything drawn in it.
            val root = launch(intent).get().window.decorView
            // About 2 s of real time spent running due main-looper tasks, so replies from the
            // server can reach the screen before it is read.
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            println("Screen of ${intent.component?.className}:")
            texts(root).forEach { println("  $it") }
            // Sized from the root's laid-out dimensions.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // FileOutputStream needs the target directory to exist already.
            File("target/screen.png").also { FileOutputStream(it).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) } }
            println("Screenshot: target/screen.png")
        }
    }

    /**
     * A hidden view contributes nothing, and neither do its children; a Compose host is read
     * through its semantics tree, and other view groups are walked in child order.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each node's own texts come before its children's, depth first; the unmerged tree keeps every
     * node's text separate.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
