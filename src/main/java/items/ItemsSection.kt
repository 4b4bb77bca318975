/*
 * Lays out a padded column holding an optional clickable title and, below it, one horizontal row
 * of menu entries. Each MenuEntry is drawn according to its kind: an Icon becomes a tinted image,
 * and a Custom becomes a clickable column wrapped around its own composable content. Entries
 * appear in list order, spaced by the medium theme spacing.
 */
package items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.theme.ThemeAccessors
import menu.MenuEntry

/**
 * A row of [entries] under an optional [title] (shown when [showTitle]; a tap on it runs
 * [onTitleClick]). Each entry is drawn as its icon or its own content and runs its onClick.
 */
@Composable
fun ItemsSection(title: String, showTitle: Boolean, entries: List<MenuEntry>, onTitleClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(ThemeAccessors.spacings.medium)) {
        // When showTitle is false, the title and its click handler are left out entirely, so the
        // row sits directly under the column's padding.
        if (showTitle) {
            Text(
                text = title,
                modifier = Modifier.clickable(onClick = onTitleClick),
                color = ThemeAccessors.colors.text.primary,
                style = ThemeAccessors.typography.title20
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The when covers both MenuEntry subclasses, and the sealed class makes it exhaustive,
            // so any new subclass needs a branch here. Icons take their painter from a drawable
            // resource id and are tinted with the primary text colour to match the title.
            entries.forEach { entry ->
                when (entry) {
                    is MenuEntry.Icon -> Image(
                        painter = painterResource(id = entry.icon),
                        contentDescription = entry.label,
                        modifier = Modifier.clickable(onClick = entry.onClick),
                        colorFilter = ColorFilter.tint(ThemeAccessors.colors.text.primary)
                    )
                    is MenuEntry.Custom -> Column(modifier = Modifier.clickable(onClick = entry.onClick)) { entry.content() }
                }
            }
        }
    }
}
