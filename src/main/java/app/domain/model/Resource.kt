/*
 * Declares a generic Resource class; no member uses its type parameter.
 */
package app.domain.model

class Resource<T>
