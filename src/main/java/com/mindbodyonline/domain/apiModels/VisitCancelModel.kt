/*
 * A class with no fields or members.
 */
package com.mindbodyonline.domain.apiModels

class VisitCancelModel
