/*
 * Koin module that registers the staff and user view models for class booking; both are built with
 * no dependencies.
 */
package com.weldaza.fma.di

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassUserViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val classBookingModule = module {
    viewModel { ClassStaffViewModel() }
    viewModel { ClassUserViewModel() }
}
