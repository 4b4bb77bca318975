/*
 * Renders a football game as a hero item by wrapping headerDrawer in one of two containers chosen
 * by heroVariant. The stadium, ticketing-dialog and item-click callbacks are forwarded unchanged,
 * and ticket icon clicks are ignored. Both variants build the default background from
 * config.imageHeroFootball and keep the header clickable and out of detail view. Any other variant
 * renders nothing.
 */
package hero.items

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.a
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.android.gms.internal.measurement.d1_2

import app.config3.Config
import components.AppSurface
import gamedetail.GameDetail
import header.headerDrawer
import model.HeroVariant
import theme.dimens
import theme.spacing

@Composable
fun HeroFootballGameItemDrawer(
    match: GameDetail,
    heroVariant: HeroVariant,
    config: Config,
    onStadiumClick: (String) -> Unit,
    isDialogTicketingVisible: (Boolean) -> Unit,
    onClick: (GameDetail) -> Unit
) {
    when (heroVariant) {
        HeroVariant.A -> {
            Box(modifier = Modifier.fillMaxSize()) {
                // Variant A fills the available space and forces the header to a square through
                // aspectRatio(1f), with no padding or rounded shape around it.
                headerDrawer(
                    isDetailView = false,
                    modifier = Modifier.aspectRatio(1f),
                    defaultBackground = d1_2.k(config.imageHeroFootball),
                    onNavigateToGameStadiumClick = onStadiumClick,
                    onTicketingDialogVisible = isDialogTicketingVisible,
                    onItemClick = onClick,
                    onTicketsIconClick = {},
                    match = match,
                    isClickable = true
                )
            }
        }
        HeroVariant.B -> {
            // Variant B insets the surface by small spacing on the start, top and end, leaving the
            // bottom flush. It gives the surface the theme's large corner radius with clipping
            // requested. Unlike variant A, the header here sets no aspect ratio of its own.
            AppSurface(
                modifier = Modifier.fillMaxSize()
                    .padding(
                        start = spacing().small,
                        top = spacing().small,
                        end = spacing().small
                    ),
                shape = RoundedCornerShape(dimens().radius.large),
                color = a(),
                clip = true,
                content = {
                    headerDrawer(
                        defaultBackground = d1_2.k(config.imageHeroFootball),
                        isDetailView = false,
                        onNavigateToGameStadiumClick = onStadiumClick,
                        onTicketingDialogVisible = isDialogTicketingVisible,
                        onItemClick = onClick,
                        onTicketsIconClick = {},
                        match = match,
                        isClickable = true
                    )
                }
            )
        }
        else -> { /* Do nothing */ }
    }
}
