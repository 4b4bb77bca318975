/*
 * Draws a classification module inside ModuleHeaderFooter and starts its data load once. A key
 * built by preset.concatenate() is used both to ask the view model to load and to read two per-key
 * state maps, uiStates and editionCurrentStates. Each entry in those maps carries an Either result
 * and a loading flag. The results set two remembered flags handed to the header/footer: an empty
 * list or the classification error clears content availability, and any other failure sets the
 * second flag.
 */
package ui.classification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.page.ButtonAction
import app.page.GridConfig
import app.page.ModuleHeaderModel
import app.page.Preset
import errors.ErrorCode
import components.LoadingIndicator
import data.mapper.concatenate
import either.Either
import modules.ModuleStatus
import kotlinx.coroutines.launch
import moduleheader.ModuleHeaderFooter

@Composable
fun ClassificationDrawer(isOpen: Boolean, headerModel: ModuleHeaderModel, onHeaderButtonClick: (ButtonAction) -> Unit, isErrorOrEmptyModule: (ModuleStatus) -> Unit, onClickTeamStatSingle: (String, String) -> Unit, viewModel: ClassificationViewModel, gridConfig: GridConfig, preset: Preset, showLegend: Boolean) {
    // Starts true and is only ever set to false below, so once it turns false it stays false while
    // this composable stays composed.
    var isModuleContentAvailable by remember { mutableStateOf(true) }
    // Starts false and is only ever set to true, by a non-classification error or an edition
    // failure.
    var isModuleIsAvailable by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once when the drawer enters composition, not again if preset
    // later changes.
    LaunchedEffect(key1 = Unit) {
        val classificationData = preset.concatenate()
        // Launched in viewModelScope rather than the effect's own scope, so the load keeps running
        // even if this composable leaves composition first.
        viewModel.viewModelScope.launch {
            viewModel.loadClassification(preset, classificationData)
        }
    }

    Column(verticalArrangement = Arrangement.Top) {
        ModuleHeaderFooter(
            headerModel, onHeaderButtonClick, isModuleContentAvailable, isModuleIsAvailable, isErrorOrEmptyModule, gridConfig = gridConfig
        ) {
            // Entries are looked up under the same preset.concatenate() key used for loading; if
            // there is no entry yet, nothing is drawn for this block.
            viewModel.uiStates[preset.concatenate()]?.run {
                when (classificationInfo) {
                    is Either.Right -> {
                        // A Right holding null draws nothing and leaves both flags untouched.
                        classificationInfo.value?.let {
                            if (it.data.isNotEmpty()) {
                                ClassificationContent(
                                    it,
                                    preset.teamId,
                                    showLegend,
                                    onClickTeamStatSingle,
                                )
                            } else {
                                // Changing this remembered state recomposes ModuleHeaderFooter
                                // with the new value.
                                isModuleContentAvailable = false
                            }
                        }
                    }

                    is Either.Left -> {
                        // Only an error whose message equals ErrorCode.CLASSIFICATION.message marks
                        // the content as unavailable; any other error sets isModuleIsAvailable
                        // instead.
                        if (classificationInfo.value.message == ErrorCode.CLASSIFICATION.message) {
                            isModuleContentAvailable = false
                        } else
                            isModuleIsAvailable = true
                    }
                }

                // Drawn in addition to whatever the result branch drew, so a previous result and
                // the indicator can appear together.
                if (this.loading) {
                    LoadingIndicator()
                }
            }

            // Read under the same key as uiStates; only its Left branch affects the flags.
            viewModel.editionCurrentStates[preset.concatenate()]?.run {

                when (teamEdition) {
                    is Either.Right -> {
                        teamEdition.value
                    }

                    is Either.Left -> {
                        // An edition failure sets the same flag as a non-classification error.
                        isModuleIsAvailable = true
                    }
                }

                if (this.loading) {
                    LoadingIndicator()
                }
            }
        }
    }
}
