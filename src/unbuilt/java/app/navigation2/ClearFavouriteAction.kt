/*
 * Callback that clears the user's favourites through the LoginManager. It hands the nav controller
 * to the clear call, which may need it.
 */
package app.navigation2

import androidx.navigation.NavController
import app.authentication.login.LoginManager
import kotlin.jvm.internal.Lambda

internal class ClearFavouriteAction(
    private val userState: LoginManager,
    private val navController: NavController,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        userState.favourites().clear(navController)
    }
}
