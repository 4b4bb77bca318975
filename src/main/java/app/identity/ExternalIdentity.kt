/*
 * Pairs a name string with a value string; equality and hashing use both.
 */
package app.identity

data class ExternalIdentity(val name: String, val value: String)
