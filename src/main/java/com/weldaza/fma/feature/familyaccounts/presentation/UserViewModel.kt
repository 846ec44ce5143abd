package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.lifecycle.ViewModel

/** The family account user that the screens of an activity act for. */
class UserViewModel : ViewModel()
