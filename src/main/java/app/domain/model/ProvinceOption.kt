/*
 * Declares ProvinceOption, a class that holds no data or behaviour.
 */
package app.domain.model

class ProvinceOption
