/*
 * Shows a scrolling row of tabs built from the menu items, then a divider, inside the theme's tab
 * color overrides. The current page is turned into a tab index that seeds the pager state given to
 * the row content and drives a keyed effect that scrolls the row to that tab.
 */
package app.navigation5

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.menu.MenuItem
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import theme.tabs.ProvideTabsColors

@Composable
fun NavigationViewA(currentPage: String, tabs: List<MenuItem>, onTabSelect: (Int) -> Unit) {
    val listState = rememberLazyListState()

    // First tab whose page equals currentPage, or -1 when none matches.
    val selectedIndex = tabs.indexOfFirst { it.page == currentPage }

    // remember reads initialPage only when the state is first created, so later changes of
    // selectedIndex don't move it.
    val pagerState = rememberPagerState(initialPage = selectedIndex, pageCount = { tabs.size })
    val colors = ThemeHost.ColorsOverridesLocal.current
    ProvideTabsColors(colors) {
        val spacings = ThemeAccessors.spacings
        Column(
            modifier = Modifier
                .padding(top = spacings.small, bottom = spacings.small),
            verticalArrangement = Arrangement.Top,
        ) {
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(horizontal = spacings.medium),
                horizontalArrangement = Arrangement.spacedBy(spacings.medium)
            ) {
                // The returned function is applied to the LazyRow's list scope, which is where it
                // adds items.
                NavigationRowContent(
                    pagerState = pagerState,
                    pages = tabs,
                    onPageClick = onTabSelect
                )(this)
            }

            Divider()

            // With no matching tab (-1) the row is not scrolled.
            if (selectedIndex != -1) {
                // Bring the selected tab into view, again whenever it changes
                LaunchedEffect(selectedIndex) {
                    listState.scrollToItem(selectedIndex)
                }
            }
        }
    }
}
