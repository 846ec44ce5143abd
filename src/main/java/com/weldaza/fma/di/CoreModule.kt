package com.weldaza.fma.di

import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import java.io.File

/** What every feature shares: the Volley queue that talks to the studio's server (`AppConfig.serverUrl`).
 *  Built from HurlStack directly: `Volley.newRequestQueue` links the Apache HTTP stack, which Android no longer has. */
val coreModule = module {
    single<RequestQueue> {
        RequestQueue(DiskBasedCache(File(androidContext().cacheDir, "volley")), BasicNetwork(HurlStack())).apply { start() }
    }
}
