/*
 * Click handler that, when login is required, sends the user to the welcome flow through the login
 * manager, and otherwise runs the dismiss callback; in both cases it then marks the sheet as
 * visible.
 */
package app.ui.more

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.authentication.login.LoginManager

class DismissSheetClick(
    private val repository: LoginManager,
    private val controller: NavController,
    private val onDismiss: Function0<Unit>,
    private val sheetVisible: MutableState<Boolean>
): Function0<Unit>{
    override fun invoke() {
        when(repository.isLoginRequired){
            true -> {
                repository.loginFlow.navigateToWelcomeByDefault(
                    controller
                )
            }
            else -> {
                onDismiss.invoke()
            }
        }
        sheetVisible.value = true
    }
}
