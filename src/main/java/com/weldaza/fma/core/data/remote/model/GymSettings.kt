package com.weldaza.fma.core.data.remote.model

/** The studio's settings for its online store. [packageSortOrder] names a `CatalogFeedItemPackageSortOrder`. */
class GymSettings(val packageSortOrder: String? = null, val currencyCode: String = "USD")
