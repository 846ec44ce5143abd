/*
 * Maps a posted user booking to whether it can still be booked or waitlisted and to a string
 * resource for its status. postEntity is the only input, and its value arrives later through
 * postValue.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.baltimorehotyogaandwellnes.R
import domain.BookingStatus
import app.domain.model.UserBooking

class ClassUserViewModel : ViewModel() {

    private val mutableEntity: MutableLiveData<UserBooking> = MutableLiveData()
    /**
     * False once the status is Waitlisted or Booked; Waitlisting and every other status stay true.
     */
    val isBookableOrWaitlistable: LiveData<Boolean> = mutableEntity.map {
        it.status() !is BookingStatus.Waitlisted && it.status() !is BookingStatus.Booked
    }

    val userTextId = MediatorLiveData<Int>().apply {
        // Shown until the first booking arrives.
        value = R.string.empty_message
        addSource(mutableEntity) {
            value = when (it.status()) {
                is BookingStatus.Waitlisting -> {
                    R.string.waitlisting_for_user
                }
                is BookingStatus.Waitlisted -> {
                    R.string.waitlisted_for_user
                }
                is BookingStatus.Booked -> {
                    R.string.booked_for_user
                }
                else -> {
                    // Any status other than the three above falls back to the booking text.
                    R.string.booking_for_user
                }
            }
        }
    }

    fun postEntity(entity: UserBooking) {
        mutableEntity.postValue(entity)
    }
}
