package domain

/** What the home screen shows, one entity a card. */
sealed class HomeEntities {

    class CustomMessage(private val headline: String, private val body: String) : HomeEntities() {

        fun headline(): String = headline

        fun body(): String = body
    }
}
