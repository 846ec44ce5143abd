package com.weldaza.fma.di

import org.koin.core.module.Module

/** The app's Koin modules, one a feature; started by [com.weldaza.fma.Application]. */
val appModules: List<Module> = listOf(
    coreModule,
    bookModule,
    analyticsModule,
    classBookingModule, reviewsModule, homeModule,
    appointmentModule,
    posModule,
)
