/*
 * Names the two kinds of service category: Class and Enrollment.
 */
package com.mindbodyonline.android.api.sales.model.enums

enum class CServiceCategoryType { Class, Enrollment }
