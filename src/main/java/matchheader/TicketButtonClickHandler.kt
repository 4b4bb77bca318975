/*
 * Handles a ticket button click by opening the event's target in the in-app web view for SELF, or
 * through openUri for any other LinkTarget.
 */
package matchheader

import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import app.navigation.navigateToWebView
import app.navigation.openUri
import links.LinkTarget
import games.GameEvent

internal class TicketButtonClickHandler(val navController: NavController?, val uriHandler: UriHandler) : Function2<GameEvent, LinkTarget, Unit> {

    override fun invoke(ticketButton: GameEvent, urlType: LinkTarget) {
        val clickedUrl = ticketButton.target

        // With a null navController, neither branch does anything. The web view is opened with an
        // empty title.
        when (urlType) {
            LinkTarget.SELF -> {
                navController?.navigateToWebView(
                    url = clickedUrl,
                    title = "",
                    isLinkFromNavbar = false
                )
            }

            else -> {
                navController?.openUri(
                    uriHandler = uriHandler,
                    url = clickedUrl
                )
            }
        }
    }
}
