/*
 * Shows a site page's FAQ list as expandable cards, with a "see more" button for further loads.
 * The view model does the loading; this screen only reads its uiState and isError during
 * composition. It reports error or empty results to the caller through isErrorOrEmpty. Each card
 * keeps its own expanded flag, and clicking the header toggles the answer.
 */
package faqs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.weldaria.maker.common.R
import components.ActionButton
import components.Surface
import components.HtmlText
import kotlinx.coroutines.launch
import modules.ModuleStatus
import app.theme.ThemeAccessors

/**
 * isErrorOrEmpty is called during composition, so it may run again on every recomposition that
 * sees the same state.
 */
@Composable
fun FaqScreen(
    sitePageId: String,
    viewModel: FaqsViewModel = hiltViewModel(),
    isErrorOrEmpty: (ModuleStatus) -> Unit
) {
    // The constant key runs this once each time the screen enters composition. The load runs in
    // viewModelScope, so it is not cancelled when this effect leaves composition.
    LaunchedEffect(null) { viewModel.viewModelScope.launch { viewModel.loadFaqs(sitePageId) } }
    // The comparison with true also covers a null value, which counts as no error.
    if (viewModel.isError.value == true) isErrorOrEmpty(ModuleStatus.ErrorStatus)
    // Any composition that finds no FAQs goes to the else branch and reports EmptyStatus. If
    // isError is true at the same time, the caller gets both statuses in one pass.
    if (viewModel.uiState.faqs.isNotEmpty()) {
        Text(
            text = stringResource(id = R.string.frequent_questions),
            modifier = Modifier.padding(ThemeAccessors.spacings.size70, ThemeAccessors.spacings.extraSmall),
            color = LocalContentColor.current,
            style = ThemeAccessors.typography.title30,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Column(horizontalAlignment = Alignment.CenterHorizontally) {

            // Each remember is keyed by its position in this loop. A card's expanded flag
            // therefore follows its index, not the FAQ item itself.
            viewModel.uiState.faqs.forEach { faq ->
                val expanded = remember { mutableStateOf(false) }

                Surface(
                    modifier = Modifier
                        .padding(16.dp, 8.dp)
                        .fillMaxWidth(),
                    color = ThemeAccessors.colors.surface,
                    shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.medium),
                    elevated = true
                ) {

                    Column(
                        modifier = Modifier
                            .padding(ThemeAccessors.spacings.medium)
                            .fillMaxWidth()
                    ) {
                        // Padding below the header appears only when the answer is shown, which
                        // keeps collapsed cards compact.
                        val bottomPadding = if (expanded.value) ThemeAccessors.spacings.medium else 0.dp
                        // The whole header row is the click target, not just the chevron.
                        Row(
                            modifier = Modifier
                                .padding(bottom = bottomPadding)
                                .height(ThemeAccessors.spacings.large)
                                .fillMaxWidth()
                                .clickable {
                                    // Flipping this state triggers recomposition, which adds or
                                    // removes the answer below.
                                    expanded.value = !expanded.value
                                },
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Questions longer than two lines are cut off with an ellipsis.
                            Text(
                                text = faq.question,
                                color = LocalContentColor.current,
                                style = ThemeAccessors.typography.title50,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )

                            // The same chevron drawable is used in both states; it does not change
                            // when the card expands.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_chevron_down),
                                contentDescription = "ic_arrow",
                                modifier = Modifier.size(ThemeAccessors.spacings.medium),
                                tint = ThemeAccessors.colors.text.primary
                            )
                        }

                        // Collapsed cards do not compose HtmlText at all, so the answer's HTML is
                        // only rendered after the user opens that card.
                        if (expanded.value)
                            HtmlText(
                                html = faq.answer,
                                style = ThemeAccessors.typography.body10,
                                color = ThemeAccessors.colors.text.secondary
                            )
                    }
                }
            }


            // The spinner sits below the existing cards, so it only appears while at least one FAQ
            // is already shown.
            if (viewModel.uiState.isLoading)
                CircularProgressIndicator()
            
            // The button appears once count reaches five page sizes, e.g. pageSize 10 needs count
            // ≥ 50. Each click calls loadFaqs again with the same sitePageId.
            if (viewModel.uiState.count >= (viewModel.uiState.pageSize * 5))
                // The button content is the shared label from FaqComposables, so its text styling
                // is defined there.
                ActionButton(
                    onClick = { viewModel.viewModelScope.launch { viewModel.loadFaqs(sitePageId) } },
                    shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.large),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ThemeAccessors.colors.primaryButton.background
                    ),
                    content = { FaqComposables.seeMoreLambda() }
                )
        }
    } else isErrorOrEmpty(ModuleStatus.EmptyStatus)
}
