/*
 * Trims a staff name and collapses whitespace runs to single spaces; null gives empty.
 */
package formatter

import com.weldaza.fma.model.Staff

object NameFormatter {

    private val whitespace = Regex("\\s+")

    fun format(staff: Staff): String = staff.name.orEmpty().trim().replace(whitespace, " ")
}
