/*
 * Exception that overrides only its message and sets no cause.
 */
package app.network.error

data class UserManagementFailureException(override val message: String?) : Exception()
