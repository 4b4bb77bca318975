/*
 * Resets the view model's authInfoFlow error flag to false when invoked.
 */
package login.druid

class ClearDruidErrorAction(
    private val vm: LoginScreenDruidViewModel
) : () -> Unit {
    override fun invoke() {
        vm.authInfoFlow.value = false
    }
}
