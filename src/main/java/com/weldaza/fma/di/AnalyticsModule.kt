/*
 * Koin module holding one OwnerIdProvider and one AnalyticsIdProvider, both built on the app
 * context, plus a new GetSelectedConnectUserProfile for each request, which reads the session
 * manager.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.util.AnalyticsIdProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import owner.OwnerIdProvider
import session.SessionManager

/** What [com.weldaza.fma.util.AnalyticsTracker] gets through Koin. */
val analyticsModule = module {
    single { OwnerIdProvider(androidContext()) }
    single { AnalyticsIdProvider(androidContext()) }
    factory { GetSelectedConnectUserProfile(SessionManager.getInstance(androidContext())) }
}
