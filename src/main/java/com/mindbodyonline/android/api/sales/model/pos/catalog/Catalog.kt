package com.mindbodyonline.android.api.sales.model.pos.catalog

import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import java.math.BigDecimal
import java.util.Calendar

class CatalogItem(
    val id: String = "",
    val name: String = "",
    val price: BigDecimal = BigDecimal.ZERO,
    val sessionCount: Int = 0,
    val isDeal: Boolean = false,
    /** How the pricing option is used: "InPerson", "Video" (on demand) or "Livestream". */
    val contentFormats: List<String> = emptyList(),
)

/** One row of a catalogue feed: a pricing option or a package. */
class CatalogItemOrPackageContainer(val item: CatalogItem? = null, val `package`: CatalogPackage? = null) {
    val name get() = item?.name ?: `package`?.name.orEmpty()
    val price get() = item?.price ?: `package`?.price ?: BigDecimal.ZERO
    val isDeal get() = item?.isDeal ?: `package`?.isDeal ?: false
}

class CatalogFeedResponse(
    var catalogFeedId: String? = null,
    val skip: Int = 0,
    val items: List<CatalogItemOrPackageContainer> = emptyList(),
    private val requestPending: Boolean = false,
    val expiresIn: Int? = null,
) {
    @Transient
    var expirationDate: Calendar? = null
        private set

    /** True while the server is still building the feed. */
    fun requestPending() = requestPending

    fun setExpirationTime(expiresIn: Int?, marginSeconds: Int) {
        expirationDate = expiresIn?.let { Calendar.getInstance().apply { add(Calendar.SECOND, it - marginSeconds) } }
    }
}

class AppointmentSearchDefinition(
    var start: String? = null,
    var end: String? = null,
    var staffId: Int? = null,
    var locationId: Int? = null,
    var sessionTypeId: Int? = null,
)
