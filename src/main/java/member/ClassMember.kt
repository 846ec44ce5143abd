package member

/** The member's view of a class: whether the site shows substitute teachers in red. */
class ClassMember(private val substituteShownInRed: Boolean) {

    fun isShownInRed(): Boolean = substituteShownInRed
}
