package com.weldaza.fma

import com.weldaza.fma.di.appModules
import config.AppConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppConfig.load(this)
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
