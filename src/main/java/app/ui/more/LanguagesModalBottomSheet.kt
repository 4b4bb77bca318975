/*
 * Wraps caller content in a modal bottom sheet that lists languages from the view model, followed
 * by a divider and a full-width cancel row. On every composition it reads viewModel.languagesState
 * and copies a successful, non-null result into a remembered list, which the LazyColumn renders
 * through LanguageListBuilder. Errors or null results leave the previous entries in place. The
 * caller owns bottomSheetState, so it decides when the sheet opens; the cancel row hands that
 * state and the local coroutine scope to HideSheetAction.
 */
package app.ui.more

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.model.Language
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import either.Either

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun show(
    viewModel: MoreViewModel,
    navController: NavController,
    bottomSheetState: ModalBottomSheetState,
    content: @Composable () -> Unit
) {
    // Remembered so the list outlives recompositions; as a snapshot list, changes to it recompose
    // the LazyColumn that reads it.
    val languages = remember {
        mutableStateListOf<Language>()
    }
    // Remembered so the scroll position survives when the language list is refilled.
    val lazyScrollState = rememberLazyListState()

    // Runs during composition, so each recomposition that reads languagesState re-syncs the list.
    when (val stateLanguages =
        viewModel.languagesState.value.languages) {
        is Either.Right -> {
            // A Right holding null is treated like an error and keeps the current entries.
            stateLanguages.value?.let { languagesUdatable ->
                languages.clear()
                // Clearing before adding replaces the list rather than appending to it. If the
                // list holds [A] and the state holds [A, B], the result is [A, B], not [A, A, B].
                languages.addAll(languagesUdatable)
            }
        }
        is Either.Left -> {
            // An error keeps the languages already shown
        }
    }

    // Coroutines launched in this scope are cancelled when show leaves composition. It is shared
    // by the list builder and the cancel action.
    val bottomSheetScope = rememberCoroutineScope()
    // Read during composition and handed to the list builder, which cannot read composition locals
    // itself.
    val context = LocalContext.current

    // The content argument is drawn behind the sheet, and the scrim covers it while the sheet is
    // open.
    ModalBottomSheetLayout(
        content = content,
        sheetContent = {
            Box {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(ThemeAccessors.spacings.medium),
                    verticalArrangement = Arrangement.Top
                ) {
                    LazyColumn(
                        modifier = Modifier,
                        state = lazyScrollState,
                        contentPadding = PaddingValues(horizontal = ThemeAccessors.spacings.medium),
                        reverseLayout = false,
                        content = LanguageListBuilder(languages, viewModel, bottomSheetScope, navController, context)
                    )

                    androidx.compose.material.Divider(
                        color = ThemeAccessors.colors.divider,
                        thickness = 1.dp
                    )

                    // The click target is the full-width Box, so tapping anywhere along the row
                    // triggers the action, not only the text.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = HideSheetAction(bottomSheetState, bottomSheetScope))
                    ) {
                        Text(
                            text = stringResource(R.string.cancel),
                            modifier = Modifier.padding(ThemeAccessors.spacings.small),
                            color = ThemeAccessors.colors.accent,
                            style = ThemeAccessors.typography.button10,
                        )
                    }
                }
            }
        },
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = ThemeAccessors.objectStyle.borderRadius.large,
            topEnd = ThemeAccessors.objectStyle.borderRadius.large,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
        sheetBackgroundColor = MaterialTheme.colors.surface,
        scrimColor = androidx.compose.material.ModalBottomSheetDefaults.scrimColor
    )
}
