package com.mindbodyonline.domain

import java.io.Serializable

enum class ProgramType { CLASS, ENROLLMENT, APPOINTMENT, OTHER }

/** A country to pick for billing, by its ISO code. */
class WorldRegionCountry(val code: String = "", val name: String = "")

/** A class or enrollment that can be booked. */
open class ClassTypeObject(var id: Int = 0, var name: String = "") : Serializable

class Enrollment : ClassTypeObject()
