/*
 * Suspending wrapper whose invoke runs the clear lambda, which calls vm.clearCredentials.
 */
package login.druid

class DruidLoginCoroutine(
    private val vm: LoginScreenDruidViewModel
) {
    val clear: suspend () -> Unit = {
        vm.clearCredentials()
    }

    suspend operator fun invoke() = clear()
}
