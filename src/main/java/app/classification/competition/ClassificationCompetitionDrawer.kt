/*
 * Shows a competition classification module inside a header/footer wrapper. On first composition
 * it asks the view model to load data for the preset, then reads that preset's entry from the view
 * model's state map and draws the table, an empty state, a loading indicator, or nothing. The same
 * preset.concatenate() key is used to request and to look up, so both must agree. Two local flags,
 * hasContent and showError, are set from the result during composition and passed to the wrapper,
 * which decides whether the module body or an error is shown.
 */
package app.classification.competition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import errors.ErrorCode
import modules.ModuleStatus
import app.page.ButtonAction
import app.page.GridConfig
import app.page.ModuleEmptyState
import app.page.ModuleEmptyStateView
import app.page.ModuleHeaderModel
import app.page.Preset
import components.LoadingIndicator
import either.Either
import data.mapper.concatenate
import moduleheader.ModuleHeaderFooter
import ui.classification.ClassificationContent

@Composable
fun ClassificationCompetitionDrawer(
    isEnabled: Boolean,
    gridConfig: GridConfig? = null,
    headerModel: ModuleHeaderModel,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit,
    onHeaderButtonClick: (ButtonAction) -> Unit,
    onClickTeamStatSingle: (String, String) -> Unit,
    viewModel: ClassificationCompetitionViewModel,
    preset: Preset,
    showLegend: Boolean,
    emptyState: ModuleEmptyState? = null,
    onEmptyStateClick: () -> Unit
) {
    // Starts true and is only ever set to false, when there is no data and no empty state to show;
    // nothing here sets it back to true.
    var hasContent by remember { mutableStateOf(true) }
    // Set to true only for errors whose message differs from the classification error code.
    var showError by remember { mutableStateOf(false) }

    // Keyed on Unit, so the load runs once when this enters composition; a different preset on a
    // later recomposition does not trigger a new request.
    LaunchedEffect(Unit) {
        val key = preset.concatenate()
        viewModel.getCompetitionClassificationInfo(key, preset)
    }

    Column(verticalArrangement = Arrangement.Top) {
        ModuleHeaderFooter(
            moduleHeaderModel = headerModel,
            buttonAction = onHeaderButtonClick,
            showContent = hasContent,
            isVisible = showError,
            onStatusChange = isErrorOrEmptyModule,
            gridConfig = gridConfig
        ) {
            // Null until the view model's coroutine stores its first loading entry, so nothing is
            // drawn in the body before that.
            val uiState = viewModel.uiStates[preset.concatenate()]
            uiState?.let {
                when (val result = it.classificationInfo) {
                    is Either.Right -> {
                        // A Right holding null is the default UiState value, as during loading,
                        // and draws no content.
                        result.value?.let { classificationInfo ->
                            if (classificationInfo.data.isNotEmpty()) {
                                ClassificationContent(
                                    classificationInfo,
                                    preset.teamId,
                                    showLegend,
                                    onClickTeamStatSingle
                                )
                            } else {
                                // Without an empty state to show, the module is hidden
                                emptyState?.let { ModuleEmptyStateView(it, onAnyClickInModule = onEmptyStateClick) }
                                    ?: run {
                                        // Writing this state during composition recomposes the
                                        // wrapper with showContent set to false.
                                        hasContent = false
                                    }
                            }
                        }
                    }

                    is Either.Left -> {
                        val errorMessage = result.value.message
                        // An error carrying the classification error code is treated as "no data"
                        // and gets the same empty-state-or-hide fallback.
                        if (errorMessage == ErrorCode.CLASSIFICATION.message) {
                            emptyState?.let { ModuleEmptyStateView(it, onAnyClickInModule = onEmptyStateClick) }
                                ?: run {
                                    hasContent = false
                                }
                        } else {
                            showError = true
                        }
                    }
                }
                // While loading, the entry is UiState(loading = true), whose result is
                // Right(null), so only the indicator appears.
                if (it.loading) {
                    LoadingIndicator()
                }
            }
        }
    }
}
