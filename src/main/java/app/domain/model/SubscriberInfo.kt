/*
 * Declares SubscriberInfo, a class with no fields or methods.
 */
package app.domain.model

class SubscriberInfo
