/*
 * Renders the drawer of a user's earlier predictions, choosing what to show from state held in
 * PredictionsViewModel. The login flag is checked first; only when it is false is uiState read,
 * and its predictions result picks between an error view, an empty notice, or a legend followed by
 * a lazy list. The two warning composables both delegate to PredictionsGenericWarning and differ
 * only in close-button visibility, icon, strings and whether a primary-button callback is
 * supplied. A loading indicator is appended beneath whatever the predictions branch produced while
 * uiState reports loading.
 */
package predictions2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.config3.Config
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import components.LoadingIndicator
import either.Either
import errors.ErrorView
import kotlinx.coroutines.launch

@Composable
fun PredictionsEmptyWarning(config: Config) {
    // No primary-button callback is passed, so whatever default PredictionsGenericWarning declares
    // for it applies, and the close button is hidden.
    PredictionsGenericWarning(
        isCloseButtonVisible = false,
        config,
        drawableId = R.drawable.ic_info,
        title = stringResource(id = R.string.predictions_empty_view_title),
        subtitle = stringResource(id = R.string.predictions_empty_view_content_text)
    )
}

@Composable
fun PredictionsLoginWarning(
    predictionsViewModel: PredictionsViewModel,
    config: Config,
    onLoginClick: () -> Unit
) {
    // Unlike the empty notice, the close button is shown and the caller's login action is wired to
    // the primary button.
    PredictionsGenericWarning(
        isCloseButtonVisible = true,
        config,
        drawableId = R.drawable.ic_lock_predictions,
        title = stringResource(id = R.string.register_save_predictions),
        subtitle = stringResource(id = R.string.predictions_restritected_content_subtitle),
        onPrimaryButtonClick = onLoginClick
    )
}

@Composable
fun PreviousPredictionsLegend() {
    // Legend with two dot-and-label entries, correct first and incorrect second, spaced 16dp
    // apart; the larger top padding separates it from the drawer content above.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 24.dp,
                bottom = 8.dp
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(
            space = 16.dp,
            alignment = Alignment.Start
        ),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(
                space = 8.dp,
                alignment = Alignment.Start
            ),
        ) {
            // An 8dp filled circle in the accent color marks the correct entry.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(
                        color = ThemeAccessors.colors.accent,
                        shape = CircleShape
                    )
            )
            // The label takes the ambient content color, so it follows whatever colour the
            // enclosing surface provides.
            Text(
                text = stringResource(id = R.string.prediction_correct),
                style = ThemeAccessors.typography.body30,
                textAlign = TextAlign.Center,
                color = LocalContentColor.current,
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(
                space = 8.dp,
                alignment = Alignment.Start
            ),
        ) {
            // Same dot as above but in the destructive color, marking the incorrect entry.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(
                        color = ThemeAccessors.colors.destructive,
                        shape = CircleShape
                    )
            )
            Text(
                text = stringResource(id = R.string.prediction_incorrect),
                style = ThemeAccessors.typography.body30,
                textAlign = TextAlign.Center,
                color = LocalContentColor.current,
            )
        }
    }
}

@Composable
internal fun PreviousUserPredictionsDrawer(
    scaffoldState: ScaffoldState,
    predictionsViewModel: PredictionsViewModel,
    onBack: () -> Unit,
    onLoginClick: () -> Unit,
    onArrowClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(top = 32.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The login warning takes precedence: while it is visible, the predictions, error and
        // loading states are not rendered at all.
        if (predictionsViewModel.isLoginWarningVisible.value) {
            PredictionsLoginWarning(
                predictionsViewModel,
                predictionsViewModel.session.config,
                onLoginClick
            )
        } else {
            val uiState = predictionsViewModel.uiState.value

            // Right carries a nullable payload; when it is null the let block is skipped and
            // nothing but a possible loading indicator is drawn.
            when (val predictions = uiState.predictions) {
                is Either.Right -> {
                    predictions.value?.let {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Theme.colors.background),
                            verticalArrangement = Arrangement.Top,
                        ) {
                            // An empty list shows only the empty notice, with no legend.
                            if (it.data.isEmpty()) {
                                PredictionsEmptyWarning(predictionsViewModel.session.config)
                            } else {
                                PreviousPredictionsLegend()

                                LazyColumn {
                                    // One lazy item per index, for example 3 entries give indices
                                    // 0, 1 and 2. PredictionItemContent returns a function that is
                                    // called with the item scope and index, and each call receives
                                    // the full list and the whole round object rather than a
                                    // single element.
                                    items(it.data.size) { index ->
                                        PredictionItemContent(
                                            items = it.data,
                                            onItemClick = onArrowClick,
                                            roundState = it
                                        )(this, index)
                                    }
                                }
                            }
                        }
                    }
                }

                is Either.Left -> {
                    // The refresh coroutine runs in the ViewModel's scope, so it is tied to the
                    // ViewModel's lifetime rather than to this composition.
                    ErrorView(predictions.value, onRefresh = {
                        predictionsViewModel.viewModelScope.launch {
                            predictionsViewModel.fetchPreviousPredictions()
                        }
                    })
                }
            }

            // The indicator is placed after the content in the same column, so it appears below
            // the list or error instead of replacing it.
            if (uiState.isLoading) {
                LoadingIndicator()
            }
        }
    }
}
