/*
 * Builds the lazy content of the favourite-team drawer as a function object applied to a
 * LazyListScope. It emits a title item, then one item laying the teams out in rows of at most
 * three. Tapping a team toggles the shared selection state and then reports the tapped id.
 */
package app.favteam

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import teams.Team

@OptIn(ExperimentalLayoutApi::class)
internal class TeamListContent(
    private val teams: List<Team>,
    private val selectedTeamState: MutableState<String>?,
    private val hasSelectionState: MutableState<Boolean>?,
    private val onTeamSelected: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(content = FavTeamDrawerSingletons.chooseTeamTitleLambda)

        scope.item {
            FlowRow(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = 3
            ) {
                teams.forEach { team ->
                    FavTeamItemDrawer(
                        team = team,
                        state = selectedTeamState,
                        onSelected = { selectedId ->
                            if (selectedTeamState?.value == selectedId) {
                                hasSelectionState?.value = false
                                selectedTeamState?.value = ""
                            } else {
                                hasSelectionState?.value = true
                                selectedTeamState?.value = selectedId
                            }
                            onTeamSelected(selectedId)
                        }
                    )
                }
                // When the count isn't divisible by three, a 100 dp spacer takes a slot under
                // SpaceBetween. For example, 5 teams leave 2 in the last row, which then share
                // three spaced slots.
                if (teams.size % 3 != 0) {
                    Spacer(Modifier.width(100.dp))
                }
            }
        }
    }
}
