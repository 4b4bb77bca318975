/*
 * Renders a single-line outlined search field bound to the view model's query, with a search icon,
 * a clear action and theme colours. Each keystroke goes to updateSearch, and the field reads its
 * text back from searchQuery, so the view model owns the text. An effect keyed on isSearchFocused
 * requests or frees focus whenever that flag changes. The keyboard's search key only sets
 * isSearchActive to false.
 */
package app.ui.competitionplayers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import app.theme.ThemeAccessors

@Composable
fun searchBar(viewModel: CompetitionPlayersViewModel) {
    // Attached to the text field through the focusRequester modifier below, so the effect can move
    // focus onto that field.
    val focusRequester = FocusRequester()
    // Runs again only when isSearchFocused changes value, not on every recomposition; for example,
    // going from false to true requests focus once.
    LaunchedEffect(viewModel.isSearchFocused) {
        if (viewModel.isSearchFocused) {
            focusRequester.requestFocus()
        } else {
            focusRequester.freeFocus()
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // The value comes from the view model rather than local state, so an edit only shows once
        // updateSearch has changed searchQuery.
        OutlinedTextField(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .background(ThemeAccessors.colors.background)
                .border(
                    1.dp,
                    Color.Transparent,
                    RoundedCornerShape(ThemeAccessors.objectStyle.corners.standard())
                )
                .focusRequester(focusRequester),
            value = viewModel.searchQuery.value,
            placeholder = {
                Text(text = "Search")
            },
            leadingIcon = {
                Icon(imageVector = Icons.Default.Search, contentDescription = null)
            },
            trailingIcon = {
                ClearSearchAction(viewModel)
            },colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = ThemeAccessors.colors.text.primary,
                backgroundColor = ThemeAccessors.colors.background,
                cursorColor = ThemeAccessors.colors.text.primary,
                focusedBorderColor = ThemeAccessors.colors.focusedBorder().primary()
            ),
            onValueChange = { search ->
                viewModel.updateSearch(query = search)
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(
                onSearch = {
                    viewModel.isSearchActive.value = false
                }
            ),
            maxLines = 1, textStyle = ThemeAccessors.typography.inputText,

            )
    }
}
