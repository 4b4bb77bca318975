package football.gamedetail.header

import androidx.compose.runtime.Composable
import model.ImageModel
import game.GameDetail

@Composable
fun ShowHeaderMatchCenter(
    match: GameDetail,
    imageHeroFootball: ImageModel,
    isHeaderVisible: Boolean = true,
    showBackButton: Boolean = true,
    onBack: () -> Unit,
    onMatchClick: (GameDetail) -> Unit,
    onStadiumClick: (String) -> Unit,
    isDialogTicketingVisible: (Boolean) -> Unit
) {
    // When hidden, nothing is drawn, so none of the callbacks can fire. The back-button flag and
    // dialog callback are passed straight on to HeaderDrawer.
    if (isHeaderVisible) {

        HeaderDrawer(
            match = match,
            imageHeroFootball = imageHeroFootball,
            showBackButton = showBackButton,
            onBack = onBack,
            onMatchClick = onMatchClick,
            onStadiumClick = onStadiumClick,
            onTicketsClick = isDialogTicketingVisible
        )
    }
}
