package model

/** The lines of a book-and-buy header; [com.weldaza.fma.feature.buy.compose.BookAndBuyHeaderView] shows those with text. */
interface BookAndBuyHeaderModel {
    fun primaryText(): CharSequence?
    fun secondaryText(): CharSequence?
    fun tertiaryText(): CharSequence?
    fun footerText(): CharSequence?
}
