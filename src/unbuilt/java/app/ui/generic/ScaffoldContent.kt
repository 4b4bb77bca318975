package app.ui.generic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.ui.search.SearchTopBar

@Composable
internal fun ScaffoldContent(
    viewModel: GenericViewModel,
    onBack: () -> Unit,
) {
    // When sourceLoading is false, nothing is emitted and the top bar stays empty.
    val showSettings by viewModel.sourceLoading
    if (showSettings) {
        SearchTopBar(
            query = viewModel.searchQuery.value,
            onCloseClick = onBack,
        )
    }
}
