package app.ui.top10

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.page.ButtonAction
import app.page.Module
import either.Either
import modules.ModuleStatus
import top10.Top10Category
import ui.top10.Top10Drawer
import ui.top10.Top10ViewModel

/**
 * The top-10 module: the players' rankings the preset asks for (all three when it names none), the
 * edition's top ten in each, a club module's only among its team's players. No rankings report the
 * module empty; a failed load reports it failed.
 */
@Composable
fun Top10Module(
    module: Module,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    isClub: Boolean,
    viewModel: Top10ViewModel = hiltViewModel(key = "top10-${module.id}"),
) {
    LaunchedEffect(module.preset, isClub) { viewModel.load(module.preset, isClub) }
    when (val result = viewModel.rankings.value) {
        null -> {}
        is Either.Left -> isErrorOrEmpty(ModuleStatus.ErrorStatus)
        is Either.Right -> {
            val asked = module.preset.rankings
            val rankings = listOf(
                Top10Category.GOALS to result.value.goals,
                Top10Category.ASSISTS to result.value.assists,
                Top10Category.CLEANSHEETS to result.value.cleanSheets,
            ).filter { (type, players) -> players.isNotEmpty() && (asked == null || type.type in asked) }
            if (rankings.isEmpty()) {
                isErrorOrEmpty(ModuleStatus.EmptyStatus)
            } else {
                Column(Modifier.fillMaxWidth()) {
                    rankings.forEach { (type, players) ->
                        Top10Drawer(players.take(10), module.moduleHeaderModel, onButtonClickHandler, type)
                    }
                }
            }
        }
    }
}
