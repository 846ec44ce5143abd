/*
 * Koin bindings for the Book screen. One PassRepository is built from an injected dependency and
 * shared by all users, and a new LocationInteractor is made each time and reads the session
 * manager. Of the three view models, only BookViewModel takes a dependency: the pass repository.
 */
package com.weldaza.fma.di

import app.data.repository.PassRepositoryImpl
import app.domain.repository.PassRepository
import com.weldaza.fma.feature.book.BookViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.location.domain.interactor.LocationInteractor
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import session.SessionManager

/** The Book screen: its view models, the selected location and the book categories from the server. */
val bookModule = module {
    single<PassRepository> { PassRepositoryImpl(get()) }
    factory { LocationInteractor(SessionManager.getInstance(androidContext())) }
    viewModel { BookViewModel(get()) }
    viewModel { UserViewModel() }
    viewModel { LocationQuickPickerViewModel() }
}
