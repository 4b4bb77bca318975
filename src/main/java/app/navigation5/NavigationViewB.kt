/*
 * Draws a horizontal, scrollable row of pill-shaped tab buttons from a list of menu items. The
 * item whose page matches the current page uses the primary button colours, and every other item
 * uses the neutral style. NavigationViewB chooses one of the two button composables for each item,
 * and both report a tap by passing that item's index back through onTabSelect. A remembered list
 * state lets the row scroll to the active tab's position whenever that position changes.
 */
package app.navigation5

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import components.Surface
import app.menu.MenuItem

/**
 * Pill button for the selected tab. The clickable modifier sits on the circle-shaped surface, so
 * the whole pill reacts to a tap, not just the text.
 */
@Composable
fun ActiveNavButton(title: String, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.clickable { onClick() },
        color = ThemeHost.ColorsLocal.current.primaryButton.background,
        shape = CircleShape,
        elevated = false
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(
                horizontal = ThemeAccessors.spacings.medium,
                vertical = ThemeAccessors.spacings.small
            ),
            color = ThemeAccessors.colors.primaryButton.text,
            style = ThemeAccessors.typography.navLabelActive
        )
    }
}

/**
 * Has the same shape, padding and click handling as ActiveNavButton. Only the colour set and label
 * style differ, so the two swap without any shift in layout.
 */
@Composable
fun DefaultNavButton(title: String, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.clickable { onClick() },
        color = ThemeHost.ColorsLocal.current.neutralButton.background,
        shape = CircleShape,
        elevated = false
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(
                horizontal = ThemeAccessors.spacings.medium,
                vertical = ThemeAccessors.spacings.small
            ),
            color = ThemeAccessors.colors.neutralButton.text,
            style = ThemeAccessors.typography.navLabelDefault
        )
    }
}

/**
 * onTabSelect gets the position in tabs, not the page value, so the caller must map it back:
 * tapping the third item calls onTabSelect(2). If no item's page equals currentPage, no button is
 * styled as active and the row does not scroll.
 */
@Composable
fun NavigationViewB(
    currentPage: String,
    tabs: List<MenuItem>,
    onTabSelect: (Int) -> Unit
) {
    // Стан для LazyListState
    val listState = rememberLazyListState()
    // Знайдемо індекс активної вкладки
    val activeIndex = tabs.indexOfFirst { it.page == currentPage }

    // Відступ у верхній і нижній частині
    Column(
        modifier = Modifier.padding(
            start = 0.dp,
            top = ThemeAccessors.spacings.small,
            end = 0.dp,
            bottom = ThemeAccessors.spacings.small
        ),
        verticalArrangement = Arrangement.Top
    ) {
        // The horizontal padding is part of the scrollable content. The first and last tabs rest
        // one medium spacing in from the edges but still scroll past them.
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = ThemeAccessors.spacings.medium), // Внутрішній горизонтальний відступ
            horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.medium) // Відступ між елементами
        ) {
            items(tabs.size) { index ->
                val tab = tabs[index]
                // Each item is tested on its own rather than against activeIndex. If two items
                // share a page, both are drawn as active, but the scroll targets only the first of
                // them.
                val isActive = tab.page == currentPage

                if (isActive) {
                    // Кнопка для активної вкладки
                    ActiveNavButton(
                        title = tab.name,
                        onClick = { onTabSelect(index) }
                    )
                } else {
                    // Кнопка для неактивних вкладок
                    DefaultNavButton(
                        title = tab.name,
                        onClick = { onTabSelect(index) }
                    )
                }
            }
        }

        // Автоматична прокрутка до активного елемента
        if (activeIndex != -1) {
            // Keyed on activeIndex, so the scroll runs when this branch enters composition and
            // again whenever the active tab moves to another position.
            LaunchedEffect(activeIndex) {
                // Прокрутка до елемента
                listState.scrollToItem(activeIndex)
            }
        }
    }
}
