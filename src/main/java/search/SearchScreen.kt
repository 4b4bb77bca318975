/*
 * Uses two view models: one holds the query field and its validation error, the other holds the
 * results. Each keystroke passes the input to onQueryChanged and then reads searchState's error.
 * The search runs only when that error is null. The result list is untyped, so resultTitle picks a
 * title per type. Loading and empty messages sit above the list.
 */
package search

import analytics.DataLayerTracker
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.search.SearchViewModel
import card.CardModel
import com.weldaria.maker.common.R
import components.LoadingIndicator
import player.PlayerModel
import summary.SummaryItem

/**
 * The search route's screen: a query field checked by [SearchViewModel]; a valid query (three
 * characters or more) searches through [SearchResultsViewModel], whose result cards are listed by
 * title and handed to [onItemClick] when tapped. Cancel calls [popBackStackAction].
 */
@Composable
fun SearchScreen(
    dispatcher: DataLayerTracker,
    popBackStackAction: () -> Unit,
    onItemClick: (Any) -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
    resultsViewModel: SearchResultsViewModel = hiltViewModel(),
) {
    // Both flows are collected only while the lifecycle is at least started, and each change
    // recomposes the screen.
    val field by viewModel.searchState.collectAsStateWithLifecycle()
    val state by resultsViewModel.uiState.collectAsStateWithLifecycle()
    Column(modifier = Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The field shows the view model's value rather than local state, so its text changes
            // only as onQueryChanged writes it.
            TextField(
                value = field.value,
                onValueChange = { input ->
                    viewModel.onQueryChanged(input)
                    if (viewModel.searchState.value.error == null) resultsViewModel.search(input)
                },
                label = { Text(stringResource(R.string.search)) },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = popBackStackAction) { Text(stringResource(R.string.cancel)) }
        }
        // Only a positive error is treated as a string resource; an error of 0 or less shows
        // nothing.
        field.error?.takeIf { it > 0 }?.let { Text(stringResource(it), modifier = Modifier.padding(8.dp)) }
        when {
            // Loading takes precedence over the empty message; neither branch hides the list
            // below.
            state.isLoading -> LoadingIndicator()
            // An error shows the message at any length, and empty results show it only from three
            // characters: "ab" with no results shows nothing, "abc" shows the message.
            state.hasError || (field.value.length >= 3 && state.results.isEmpty()) ->
                Text(stringResource(R.string.search_not_results), modifier = Modifier.padding(8.dp))
        }
        // Items carry no keys, so they are tracked by position.
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(state.results) { item ->
                Text(
                    text = resultTitle(item),
                    modifier = Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(12.dp),
                )
            }
        }
    }
}

/**
 * Any other type gets an empty title but stays tappable.
 */
private fun resultTitle(item: Any): String = when (item) {
    is CardModel -> item.title
    is SummaryItem -> item.title
    is PlayerModel -> item.name
    else -> ""
}
