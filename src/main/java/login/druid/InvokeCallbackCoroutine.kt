/*
 * Runs the given callback directly when invoked from a coroutine.
 */
package login.druid

class InvokeCallbackCoroutine(
    private val callback: () -> Unit
) {
    suspend operator fun invoke() { callback() }
}
