/*
 * A shared no-op callback: invoking the single instance does nothing.
 */
package login.druid

private class EmptyAction : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val instance = EmptyAction()
    }
}
