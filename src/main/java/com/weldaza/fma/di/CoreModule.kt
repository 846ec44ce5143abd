package com.weldaza.fma.di

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** What every feature shares: the Volley queue that talks to the studio's server (`AppConfig.serverUrl`). */
val coreModule = module {
    single<RequestQueue> { Volley.newRequestQueue(androidContext()) }
}
