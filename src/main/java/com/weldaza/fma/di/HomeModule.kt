/*
 * Koin bindings for the home screen. One StudioVisitRepository serves as the VisitRepository that
 * NextVisitViewModel receives, and the custom message view model takes nothing.
 */
package com.weldaza.fma.di

import app.data.repository.StudioVisitRepository
import app.domain.repository.VisitRepository
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeModule = module {
    single<VisitRepository> { StudioVisitRepository(get()) }
    viewModel { CustomHomeMessageViewModel() }
    viewModel { NextVisitViewModel(get()) }
}
