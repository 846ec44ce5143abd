/*
 * Registers the store's Koin dependencies: single instances of the active user id provider, the
 * selected location's subscriber id lookup and the enrollment repository, plus the POS view model.
 */
package com.weldaza.fma.di

import app.domain.repository.EnrollmentRepository
import com.weldaza.fma.Application
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel
import com.weldaza.fma.feature.familyaccounts.domain.interactor.ActiveUserIdProvider
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import repository.EnrollmentRepositoryImpl

/** The store: the active user, the selected location's site, enrollment schedules and the store's view model. */
val posModule = module {
    single { ActiveUserIdProvider(androidContext()) }
    // Casts the Koin Android context to Application to reach its sessionManager; any other context
    // type throws ClassCastException.
    single { GetSelectedLocationSubscriberId((androidContext() as Application).sessionManager) }
    single<EnrollmentRepository> { EnrollmentRepositoryImpl() }
    viewModel { POSViewModel(get(), (androidContext() as Application).sessionManager) }
}
