package football.gamedetail.header

import androidx.compose.runtime.Composable
import model.ImageModel
import game.GameDetail

@Composable
fun ShowHeaderMatchCenter(
    match: GameDetail,
    imageHeroFootball: ImageModel,
    isHeaderVisible: Boolean = true,
    isTicketsVisible: Boolean = true,
    onBack: () -> Unit,
    onMatchClick: (GameDetail) -> Unit,
    onStadiumClick: (String) -> Unit,
    isDialogTicketingVisible: (Boolean) -> Unit
) {
    // When hidden, nothing is drawn, so none of the callbacks can fire. The tickets flag and
    // dialog callback are passed straight on to headerDrawer.
    if (isHeaderVisible) {

        headerDrawer(
            match = match,
            imageHeroFootball = imageHeroFootball,
            isTicketsVisible = isTicketsVisible,
            onBack = onBack,
            onMatchClick = onMatchClick,
            onStadiumClick = onStadiumClick,
            isDialogTicketingVisible = isDialogTicketingVisible
        )
    }
}
