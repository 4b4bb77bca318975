/*
 * Draws a fixed-size rounded pill that shows a gallery icon followed by a numeric count, with both
 * tinted by the same content colour. The default colours come from the theme's counter palette and
 * are read during composition. Test tags let UI tests find each part: the icon's tag is set
 * inline, and the text's tag comes from GalleryLabelTextSemantics. The container gets the empty
 * NoOpSemanticsBlock.
 */
package app.gallery.label

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ThemeHost
import com.weldaria.maker.common.R
import components.Surface

@Composable
fun GalleryLabel(
    cornerRadius: Dp,
    modifier: Modifier = Modifier,
    contentColor: Color = ThemeHost.ColorsLocal.current.counter.content,
    backgroundColor: Color = ThemeHost.ColorsLocal.current.counter.background,
    count: Int,
) {
    // The caller's modifier comes first in the chain, so any size it sets constrains the 57 by 28
    // dp set here.
    Surface(
        shape = RoundedCornerShape(cornerRadius),
        color = backgroundColor,
        modifier = modifier
            .width(57.dp)
            .height(28.dp)
            .semantics(properties = NoOpSemanticsBlock),
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // The content description is null, so accessibility services skip the icon and only
            // the count is announced.
            Image(
                painter = painterResource(R.drawable.ic_gallery_icon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(contentColor),
                modifier = Modifier
                    .testTag("galleryLabelIconTestTag")
                    .width(12.dp)
                    .height(12.dp)
            )
            // The count is printed as plain decimal with no cap or formatting, so 1500 shows as
            // "1500" and -3 as "-3".
            Text(
                text = count.toString(),
                color = contentColor,
                style = ThemeHost.TypographyLocal.current.text10bUppercase,
                modifier = Modifier
                    .semantics(properties = GalleryLabelTextSemantics),
            )
        }
    }
}
