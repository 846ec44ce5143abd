package com.weldaza.fma.feature.location.presentation.viewmodel

import androidx.lifecycle.ViewModel

/** The location quick picker's state, shared by the screens of an activity. */
class LocationQuickPickerViewModel : ViewModel()
