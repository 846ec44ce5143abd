package com.weldaza.fma.di

import app.data.repository.AppointmentRepositoryImpl
import app.domain.repository.AppointmentRepository
import com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Appointments: the repository on the studio's server and the appointment detail view model. */
val appointmentModule = module {
    single<AppointmentRepository> { AppointmentRepositoryImpl(get()) }
    viewModel { AppointmentDetailViewModel(get()) }
}
