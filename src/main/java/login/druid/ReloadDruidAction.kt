/*
 * Action that clears the view model's stored credentials when invoked.
 */
package login.druid

class ReloadDruidAction(
    private val vm: LoginScreenDruidViewModel
) : () -> Unit {
    override fun invoke() {
        vm.clearCredentials()
    }
}
