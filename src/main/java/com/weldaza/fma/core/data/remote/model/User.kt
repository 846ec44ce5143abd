package com.weldaza.fma.core.data.remote.model

/** The user signed in to the session. */
data class User(val contact: Contact?)
