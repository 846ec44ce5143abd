/*
 * Declares AccessToken, a class with no fields or methods.
 */
package com.mindbodyonline.android.auth.okhttp.domain.model

class AccessToken
