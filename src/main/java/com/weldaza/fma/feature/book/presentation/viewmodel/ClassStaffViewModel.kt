/*
 * Turns a posted staff assignment and class member into a display name, a flag for showing a
 * substitute in red, and a submit signal. Both setters use postValue, so hasName and submitIfValid
 * see only an assignment that has already been delivered on the main thread, not one just posted.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.core.functional.SingleEvent
import domain.StaffAssignment
import formatter.NameFormatter
import member.ClassMember

class ClassStaffViewModel : ViewModel() {

    private val mutableEntity: MutableLiveData<StaffAssignment> = MutableLiveData()
    val entity: LiveData<StaffAssignment> = mutableEntity
    val name: LiveData<String> = entity.map { displayName(it) }

    private val mutableBooking: MutableLiveData<ClassMember> = MutableLiveData()
    val isSubstitute: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            // Each source updates its own flag and then recomputes the AND, so the two posts may
            // arrive in either order. Until the member arrives its flag stays false, so a
            // substitute with no member yet gives false.
            var showSubstituteInRed = false
            var isSubstituteStaff = false

            addSource(mutableBooking) {
                showSubstituteInRed = it.isShownInRed()

                value = showSubstituteInRed && isSubstituteStaff
            }

            addSource(entity) {
                isSubstituteStaff = it is StaffAssignment.SubstituteStaff

                value = showSubstituteInRed && isSubstituteStaff
            }
        }

    private val mutableSubmitTrigger = SingleEvent<Boolean>()
    val submitTrigger: LiveData<Boolean> = mutableSubmitTrigger

    /**
     * Any other assignment kind gives an empty name.
     */
    private fun displayName(entity: StaffAssignment): String =
        when (entity) {
            is StaffAssignment.AssignedStaff -> NameFormatter.format(entity.staff)
            is StaffAssignment.SubstituteStaff -> NameFormatter.format(entity.staff)
            else -> ""
        }

    fun hasName(): Boolean {
        val staffName = when (val value = entity.value) {
            is StaffAssignment.AssignedStaff -> value.staff.name
            is StaffAssignment.SubstituteStaff -> value.staff.name
            else -> null
        }
        // A missing assignment, another kind, or a name of only spaces all count as no name.
        return !staffName.isNullOrBlank()
    }

    fun postUser(entity: ClassMember) {
        mutableBooking.postValue(entity)
    }

    fun postEntity(entity: StaffAssignment) {
        mutableEntity.postValue(entity)
    }

    fun submitIfValid() {
        // When there is no name, nothing is posted and observers of submitTrigger see no change.
        if (hasName()) {
            mutableSubmitTrigger.postValue(true)
        }
    }
}
