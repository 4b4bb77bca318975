/*
 * Calls vm.clearCredentials each time this action is invoked.
 */
package login.druid

class InvokeDruidAction(
    private val vm: LoginScreenDruidViewModel
) : () -> Unit {
    override fun invoke() {
        vm.clearCredentials()
    }
}
