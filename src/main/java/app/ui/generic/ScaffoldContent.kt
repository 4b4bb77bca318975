/*
 * Shows a back top bar, titled with the current search query, only while sourceLoading is true;
 * otherwise the top bar slot stays empty.
 */
package app.ui.generic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import topbar.BackTopBar

@Composable
internal fun ScaffoldContent(
    viewModel: LayoutGenericViewModel,
    onBack: () -> Unit,
) {
    val showSettings by viewModel.sourceLoading
    if (showSettings) {
        BackTopBar(
            title = viewModel.searchQuery.value,
            onBackPressed = onBack,
        )
    }
}
