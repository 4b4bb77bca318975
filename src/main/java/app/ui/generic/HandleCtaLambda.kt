/*
 * Builds the click handler for hero call-to-action items, which goes to the item's page or opens
 * its URL depending on its type.
 */
package app.ui.generic

import actions.CtaType
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import app.navigation.navigateToContent
import app.navigation.openUri
import model.CtaHeroItem

fun HandleCtaLambda(navController: NavController?, uriHandler: UriHandler) =
    { cta: CtaHeroItem ->
        when (cta.type) {
            CtaType.PAGE.value -> {
                navController?.navigateToContent(
                    cta.page,
                    cta.page?.name ?: ""
                )
            }

            CtaType.URL.value -> {
                navController?.openUri(
                    uriHandler,
                    cta.url
                )
            }
        }
    }
