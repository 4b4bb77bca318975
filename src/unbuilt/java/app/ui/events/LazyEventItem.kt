/*
 * Draws one event card in a lazy list. The card is a clickable surface of fixed width holding a
 * cropped image at a width-to-height ratio of about 1.78, a one-line title and a two-line
 * subtitle. When the event has a date, an accent badge offset 12 dp from the corner shows the
 * month, day and year. The date string is read by fixed positions, with the year at 0-4, the month
 * at 5-7 and the day at 8-10, so it must follow a yyyy-MM-dd layout. The month number becomes the
 * locale's short month name through a Calendar.
 */
package app.ui.events

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import components.SurfaceKt2
import images.GlideImage
import imaging.resolveImageUrl
import media.ImageSize
import model.SpecialEvent
import app.theme.ThemeAccessors
import java.util.Calendar
import java.util.Locale

class LazyEventItem(
    val itemWidth: Float,
    val items: List<SpecialEvent>,
    val onItemClick: (SpecialEvent) -> Unit,

    ) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items. A click passes this same item to onItemClick.
        val item: SpecialEvent = items[index]
        val imageUrl = resolveImageUrl(item.imageUrl, ImageSize.SMALL)
        // itemWidth is taken in dp. Clipping keeps the image inside the card's rounded corners.
        SurfaceKt2(
            shape = RoundedCornerShape(ThemeAccessors.objectStyle.cornerRadius.card()),
            clip = true,
            modifier = Modifier
                .width(itemWidth.dp)
                .clickable(onClick = { onItemClick(item) }),
            backgroundColor = MaterialTheme.colors.surface,
        ) {
            Column(verticalArrangement = Arrangement.Top) {
                // image
                GlideImage(
                    imageUrl,
                    modifier = Modifier
                        .aspectRatio(1.7777778f),
                    contentScale = ContentScale.Crop,
                )
                // title
                Column(modifier = Modifier.padding(ThemeAccessors.spacings.cardPadding)) {
                    // Long titles are cut to one line with an ellipsis, so every card keeps the
                    // same title height.
                    Text(
                        text = item.title,
                        color = ThemeAccessors.colors.text().main(),
                        style = ThemeAccessors.typography.cardTitle,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(modifier = Modifier.height(ThemeAccessors.spacings.titleGap))
                    // subtitle
                    Text(
                        text = item.subtitle,
                        color = ThemeAccessors.colors.textSecondary().main(),
                        style = ThemeAccessors.typography.cardSubtitle,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // date
            val date = item.date
            // Only a non-empty date gets a badge. A non-empty date must have at least ten
            // characters for the substring calls below.
            if (date.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .offset(12.dp, 12.dp),
                ) {
                    // spacedBy(-2.dp) pulls the month, day and year 2 dp closer together than
                    // their natural line heights.
                    Column(
                        modifier = Modifier
                            .background(
                                color = ThemeAccessors.colors.accent().main(),
                                shape = RoundedCornerShape(ThemeAccessors.objectStyle.cornerRadius.badge()),
                            )
                            .padding(
                                horizontal = 10.dp,
                                vertical = 8.dp)
                        ,
                        verticalArrangement = Arrangement.spacedBy(-2.dp)
                    ) {
                        // date month
                        val month = date.substring(5, 7)
                        // The day is set to 1 before the month so that a current day such as the
                        // 31st cannot roll the lenient Calendar into the following month. For
                        // example, day 31 with month "04" would otherwise resolve to May.
                        val cal = Calendar.getInstance()
                        cal[Calendar.DAY_OF_MONTH] = 1
                        // Example: month "03" gives MONTH 2, which is March, because Calendar
                        // months are zero-based. Non-numeric text gives -1, which the lenient
                        // Calendar treats as December of the previous year.
                        cal[Calendar.MONTH] = (month.toIntOrNull() ?: 0) - 1
                        // getDisplayName can return null. In that case the raw two-digit month
                        // text is shown, upper-cased like the name would be.
                        val displayMonth = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) ?: month
                        // month
                        Text(
                            text = displayMonth.uppercase(),
                            color = ThemeAccessors.colors.onAccent().main(),
                            textAlign = TextAlign.Center,
                            style = ThemeAccessors.typography.dateMonth,
                            maxLines = 1,
                        )
                        // Characters 8-9 hold the day, shown as written, including any leading
                        // zero.
                        val day = date.substring(8, 10)
                        Text(
                            text = day,
                            color = ThemeAccessors.colors.onAccent().main(),
                            textAlign = TextAlign.Center,
                            style = ThemeAccessors.typography.dateDay,
                            maxLines = 1,
                        )
                        // Characters 0-3 hold the year.
                        val year = date.substring(0, 4)
                        Text(
                            text = year,
                            color = ThemeAccessors.colors.onAccent().main(),
                            textAlign = TextAlign.Center,
                            style = ThemeAccessors.typography.dateYear,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}
