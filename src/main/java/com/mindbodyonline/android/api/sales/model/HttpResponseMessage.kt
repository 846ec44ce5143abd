/*
 * Carries an optional response message, which is null unless one is given.
 */
package com.mindbodyonline.android.api.sales.model

class HttpResponseMessage(val message: String? = null)
