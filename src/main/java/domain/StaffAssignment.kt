/*
 * Who teaches a class: the assigned staff, a substitute, or no one.
 */
package domain

import com.weldaza.fma.model.Staff

sealed class StaffAssignment {

    data class AssignedStaff(val staff: Staff) : StaffAssignment()

    data class SubstituteStaff(val staff: Staff) : StaffAssignment()

    object NoStaff : StaffAssignment()
}
