/*
 * Declares ProvincesFlowParams, a class that holds no data or behaviour.
 */
package app.domain.param

class ProvincesFlowParams
