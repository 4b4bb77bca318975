/*
 * Adapts a Compose-style (Composer, Int) call into a call to showItemsMore. The object holds every
 * argument except the composer as a constructor field. Each invoke passes the stored arguments
 * through unchanged, together with the composer it receives.
 */
package app.ui.more

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavController
import app.authentication.login.LoginManager
import app.config3.Config
import analytics.DataLayerTracker

internal class LanguagesModalBottomSheetLambda(
    val viewModel: MoreViewModel,
    val navController: NavController,
    val context: Context,
    val selectionHandler: Config,
    val settingsStore: LoginManager,
    val languageStore: DataLayerTracker,
    val onDismiss: () -> Unit,
    val changedBits: Int
) :
    Function2<Composer, @ParameterName(name = "it") Int, Unit> {
    /**
     * The incoming Int is ignored. The flags passed on are changedBits with its lowest bit set,
     * run through updateChangedFlags. For example, changedBits 6 becomes 7 before that call.
     */
    override fun invoke(p1: Composer, p2: Int) {
        showItemsMore(
            viewModel,
            navController,
            context,
            selectionHandler,
            settingsStore,
            languageStore,
            onDismiss,
            p1,
            updateChangedFlags(changedBits or 1)
        )
    }

}
