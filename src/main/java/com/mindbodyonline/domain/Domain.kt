package com.mindbodyonline.domain

import java.io.Serializable
import java.util.Date

enum class ProgramType { OTHER }

/** A country to pick for billing, by its ISO code. */
class WorldRegionCountry(val code: String = "", val name: String = "")

/** A class or enrollment that can be booked, at its time with its teacher. */
open class ClassTypeObject(
    var id: Int = 0,
    var name: String = "",
    var startDate: Date? = null,
    var endDate: Date? = null,
    var staffName: String? = null,
) : Serializable

class Enrollment : ClassTypeObject()
