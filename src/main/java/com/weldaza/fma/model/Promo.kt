/*
 * Declares an empty class that has no fields or methods.
 */
package com.weldaza.fma.model

class Promo
