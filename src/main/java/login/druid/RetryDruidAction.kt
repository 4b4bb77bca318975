/*
 * Invoking it calls vm.clearCredentials and nothing else.
 */
package login.druid

class RetryDruidAction(
    private val vm: LoginScreenDruidViewModel
) : () -> Unit {
    override fun invoke() {
        vm.clearCredentials()
    }
}
