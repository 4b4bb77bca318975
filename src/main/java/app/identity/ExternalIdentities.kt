/*
 * Holds a list of ExternalIdentity values; equality compares their elements in order.
 */
package app.identity

data class ExternalIdentities(val identities: List<ExternalIdentity>)
