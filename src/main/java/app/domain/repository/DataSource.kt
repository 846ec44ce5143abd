/*
 * Sealed data-source options; SkipCachingSource is a CachedSource with skipCaching preset to true.
 */
package app.domain.repository

sealed class DataSource {

    object Authenticated : DataSource()

    object Unauthenticated : DataSource()

    open class CachedSource(val skipCaching: Boolean = false) : DataSource()

    object SkipCachingSource : CachedSource(true)
}
