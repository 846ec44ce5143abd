package polling

import android.os.Handler
import android.os.Looper

/** Runs its task, and runs it again [intervalMillis] later each time the task asks to [retry]. */
class Poller(private val intervalMillis: Long = 1000) {
    private val handler = Handler(Looper.getMainLooper())

    var task: Runnable? = null

    fun start() {
        task?.run()
    }

    fun retry() {
        task?.let { handler.postDelayed(it, intervalMillis) }
    }
}
