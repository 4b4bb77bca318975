/*
 * Shared no-op callback for slots that need a `() -> Unit`.
 */
package app.navigation2

object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
