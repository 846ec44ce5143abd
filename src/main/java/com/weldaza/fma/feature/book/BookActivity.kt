/*
 * Shows the book screen by inflating the activity_book layout. Each onStart and onStop is paired
 * with a started or stopped call on the shared ApplicationStateMonitor instance.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.baltimorehotyogaandwellnes.R
import com.newrelic.agent.android.background.ApplicationStateMonitor

class BookActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_book)
    }

    // Reports the activity lifecycle to New Relic's application state monitor

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        // Mirrors onStart, so each started call is balanced by a stopped one.
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
