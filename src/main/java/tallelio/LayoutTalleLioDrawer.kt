/*
 * Renders a stadium drawer panel: a cropped banner image, the stadium name, a horizontal row of
 * its documents, an HTML description and, when a linked page exists, a "know more" link. The
 * composable keeps no state of its own. Taps are passed up through the two callbacks: a document
 * tap sends that Document, and the link sends the whole Stadium.
 */
package tallelio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Alignment
import app.common.utils.loadGifImage
import app.theme.ThemeAccessors
import media.ImageSize
import app.navigation.resolveImageUrl
import stadium.model.Document
import app.stadium.Stadium
import components.HtmlText
import com.weldaria.maker.common.R

@Composable
fun LayoutTalleLioDrawer(
    stadium: Stadium,
    onClickDocumentationItem: (Document) -> Unit,
    onClickKnowMore: (Stadium) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The image reference is resolved at medium size before loading, and the placeholder
        // drawable is passed along with it.
        val imageRaw = resolveImageUrl(stadium.image, ImageSize.MEDIUM)
        // The box is fixed at 176x62 dp with Crop scaling, so images of other proportions are
        // trimmed rather than stretched, anchored top center.
        loadGifImage(
            modifier = Modifier
                .padding(top = 16.dp)
                .width(176.dp)
                .height(62.dp),
            paramImage = imageRaw,
            contentScale = ContentScale.Crop,
            placeHolder = R.drawable.placeholder,
            alignment = Alignment.TopCenter
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Long names wrap to at most three lines and then end in an ellipsis.
        Text(
            text = stadium.name,
            color = ThemeAccessors.colors.text.primary,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            style = ThemeAccessors.typography.title40
        )
        Spacer(modifier = Modifier.height(24.dp))

        val documents = stadium.documents

        // Gaps are 10 dp only with two or more documents, so three documents get two gaps;
        // otherwise spacing is 0 dp.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(space = if (documents.size > 1) 10.dp else 0.dp),
        ) {
            // Each document becomes a DocumentItem, and tapping it forwards that document to
            // onClickDocumentationItem.
            items(documents) { document ->
                DocumentItem(documentItem = document, onClickItem = onClickDocumentationItem)
            }
        }

        Spacer(modifier = Modifier.height(24.dp))
        // The description is markup, so HtmlText renders it across the full width.
        HtmlText(
            html = stadium.description,
            style = ThemeAccessors.typography.body20,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The link shows if either the page id or the page url is non-empty, and is hidden when
        // both are empty.
        if (stadium.page.id.isNotEmpty() || stadium.page.url.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .clickable { onClickKnowMore(stadium) },
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = stringResource(R.string.know_more),
                    color = ThemeAccessors.colors.accent,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = ThemeAccessors.typography.body10b
                )
                Icon(
                    modifier = Modifier.size(16.dp),
                    painter = painterResource(id = R.drawable.ic_chevron_right),
                    tint = ThemeAccessors.colors.accent,
                    contentDescription = "know more"
                )
            }
        }
    }
}
