/*
 * Shared no-op callback object; invoking it does nothing and returns Unit.
 */
package app.blaze.actions

object EmptySdkCallback : () -> Unit {
    override fun invoke() = Unit
}
