/*
 * A typed wrapper for a numeric site id, compared by its value.
 */
package app.domain.model

data class SiteId(val value: Int)
