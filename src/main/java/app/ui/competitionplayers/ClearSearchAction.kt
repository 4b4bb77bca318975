/*
 * Draws a tinted clear icon that, when tapped, resets the view model's search query to an empty
 * string.
 */
package app.ui.competitionplayers

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.weldaria.maker.common.R

import app.theme.secondaryTextColor

@Composable
fun ClearSearchAction(viewModel: CompetitionPlayersViewModel) {
    Icon(
        painter = painterResource(id = R.drawable.ic_x),
        contentDescription = "clear_search",
        modifier = Modifier
            .clickable {
                // This goes through updateSearch, the same path typed text uses, so clearing acts
                // like typing an empty query.
                viewModel.updateSearch(query = "")
            },
        tint = secondaryTextColor()
    )
}
