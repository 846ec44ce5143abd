/*
 * Sets up the app process. On creation it publishes itself as the shared instance, then starts
 * Time4J, loads the app configuration, creates the session manager and starts Koin with the app's
 * modules. The gym properties read through the session manager, so they work only after onCreate
 * has run.
 */
package com.weldaza.fma

import app.domain.model.Gym
import com.weldaza.fma.di.appModules
import config.AppConfig
import net.time4j.android.ApplicationStarter
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import session.SessionManager

class Application : android.app.Application() {

    lateinit var sessionManager: SessionManager
        private set

    val gym: Gym
        get() = sessionManager.gym

    val currentGym: Gym
        get() = sessionManager.gym

    /** The text that the store's lists of services are narrowed to. */
    var servicesFilter: String = ""

    override fun onCreate() {
        super.onCreate()
        instance = this
        ApplicationStarter.initialize(this, false)
        AppConfig.load(this)
        sessionManager = SessionManager(this)
        // Stops any Koin context that is already running, because startKoin throws when a context
        // is already started.
        stopKoin()
        startKoin {
            androidContext(this@Application)
            modules(appModules)
        }
    }

    companion object {
        @JvmStatic
        lateinit var instance: Application
            private set
    }
}
