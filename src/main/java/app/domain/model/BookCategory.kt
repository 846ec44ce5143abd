package app.domain.model

/** A tab of the Book screen: a kind of booking and the passes that pay for it. */
data class BookCategory(val name: String, val passes: List<Pass>)
