/*
 * Shows an indefinite delete alert snackbar on the scaffold, keeps it up for two seconds, then
 * dismisses it and pops the back stack.
 */
package ralrivel.ui

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.navigation.NavController
import com.weldaria.maker.common.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Clase para manejar la lógica de disparo y navegación en una corutina
internal class DeleteConfirmNavigationCoroutine(
    private val navController: NavController,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val snackJob = scope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                message = context.resources.getString(R.string.dp_alert_delete),
                duration = SnackbarDuration.Indefinite
            )
        }
        // The snackbar has no timeout of its own, so cancelling its job after this 2000 ms wait is
        // what dismisses it.
        kotlinx.coroutines.delay(2000L)
        snackJob.cancel()
        // The pop happens only after the wait, so the screen leaves only once the alert is gone.
        navController.popBackStack()
    }
}
