package tallelio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import stadium.model.Document

/** One of the venue's documents by its title; a tap hands it to [onClickItem]. */
@Composable
fun DocumentItem(documentItem: Document, onClickItem: (Document) -> Unit) {
    Text(documentItem.title, Modifier.clickable { onClickItem(documentItem) }.padding(8.dp),
        style = ThemeAccessors.typography.body10b, color = ThemeAccessors.colors.accent)
}
