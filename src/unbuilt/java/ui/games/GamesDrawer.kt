/*
 * Composes a games module inside a padded column, using a header and footer frame whose body
 * depends on the state's result. A Left result marks an error. A Right with data draws the games,
 * but when cards, featured and list are all empty it shows the configured empty state or hides the
 * header. Two remembered flags carry these outcomes back into the frame's arguments, and a loading
 * indicator follows when the state asks for it.
 */
package ui.games

import com.weldaria.styles.ui.theme.Theme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.page.ButtonAction
import app.page.GridConfig
import app.page.ModuleEmptyState
import app.page.ModuleHeaderModel
import app.page.ShowModuleEmptyState
import app.theme.ThemeHost
import components.LoadingIndicator
import either.Either
import games.GameEvent
import games.GamesItem
import modules.ModuleStatus
import links.LinkTarget
import moduleheader.ModuleHeaderFooter
import gameslayout.GamesVariant

/**
 * A null gamesState leaves the frame's body empty and both flags as they were.
 * isErrorOrEmptyModule goes to the frame and, for empty data, also to the empty-state view.
 */
@Composable
fun GamesDrawer(
    gamesVariant: GamesVariant,
    gamesState: GamesState?,
    config: GridConfig? = null,
    moduleHeaderModel: ModuleHeaderModel,
    onGameClick: (GamesItem) -> Unit,
    onStadiumClick: (String) -> Unit,
    onHeaderActionClick: (ButtonAction) -> Unit,
    onEmptyStateClick: () -> Unit,
    emptyState: ModuleEmptyState? = null,
    onTicketButtonClicks: List<(GameEvent, LinkTarget) -> Unit>,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit
) {
    // Both flags survive recomposition. Each result sets or restores the flags it depends on.
    val showModuleHeader = remember { mutableStateOf(true) }
    val hasError = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.padding(vertical = Theme.spacings.size40),
        verticalArrangement = Arrangement.Top,
    ) {
        ModuleHeaderFooter(
            header = moduleHeaderModel,
            onHeaderActionClick = onHeaderActionClick,
            showModuleHeader = showModuleHeader.value,
            hasError = hasError.value,
            isErrorOrEmptyModule = isErrorOrEmptyModule,
            config = config
        ) {
            gamesState?.let { state ->
                when (val result = state.result) {
                    is Either.Left -> {
                        // This is written while the body composes, after the frame has already
                        // read the flag, so the frame sees the new value on the next
                        // recomposition.
                        hasError.value = true
                    }
                    is Either.Right -> {
                        // Clears an error left by an earlier Left result.
                        hasError.value = false
                        // A Right holding null draws nothing and leaves showModuleHeader
                        // unchanged.
                        result.value?.let { data ->
                            if (
                                data.cards.isEmpty() &&
                                data.featured.isEmpty() &&
                                data.list.isEmpty()
                            ) {
                                emptyState?.let {
                                    // An empty state whose texts and urls are all empty is treated
                                    // like a missing one, so the header is hidden instead of
                                    // drawing a blank view.
                                    if (
                                        it.title.isEmpty() &&
                                        it.subtitle.isEmpty() &&
                                        it.image.url.isEmpty() &&
                                        it.button.text.isEmpty() &&
                                        it.button.url.isEmpty()
                                    ) {
                                        showModuleHeader.value = false
                                    } else {
                                        ShowModuleEmptyState(
                                            emptyState = it,
                                            isErrorOrEmptyModule = isErrorOrEmptyModule,
                                            onButtonClick = onEmptyStateClick
                                        )
                                    }
                                } ?: kotlin.run {
                                    showModuleHeader.value = false
                                }
                            } else {
                                // Restores the header after an earlier empty result has hidden it.
                                showModuleHeader.value = true
                                showGames(
                                    gamesVariant = gamesVariant,
                                    data = data,
                                    onGameClick = onGameClick,
                                    onTicketButtonClicks = onTicketButtonClicks,
                                    onStadiumClick = onStadiumClick
                                )
                            }
                        }
                    }
                }

                // This is checked after any result branch, including errors and null data, so the
                // indicator can appear alongside each of them.
                if (state.showLoading) {
                    LoadingIndicator()
                }
            }
        }
    }
}
