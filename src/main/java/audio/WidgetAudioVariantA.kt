/*
 * Renders one page module as a card: a themed surface holds a column with an optional title and
 * subtitle header above an audio widget. The widget receives the module's audio data plus the
 * module id as its parent id. Colours come from the Material colour scheme and the ColorsLocal
 * composition local, and the corner radius from ThemeAccessors. No state is kept, so every
 * recomposition rebuilds the card from the module it is given.
 */
package audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audio.widgetAudio
import app.page.Module
import app.theme.ThemeHost.ColorsLocal
import app.theme.ThemeAccessors
import components.surface

/**
 * The outer column pads 12dp top and bottom and puts 16dp between the header row and the audio
 * column. The header row is emitted even when title and subtitle are both empty. It then has no
 * content but is still a child, so the 16dp gap stays above the audio block. The header row is
 * fixed at 296dp wide, and the 12dp horizontal padding on each side of the text column leaves 296
 * - 2 × 12 = 272dp for the text.
 */
@Composable
fun Content(module: Module) {
    // The card never passes clickable = true here, so taps are left to the audio widget. Its
    // corner radius is the theme's card radius, so changing that theme value reshapes every card
    // drawn by this function.
    surface(
        color = MaterialTheme.colorScheme.surface,
        clickable = false,
        shape = RoundedCornerShape(
            ThemeAccessors.objectStyle.borderRadius.card,
        ),
        content = {
            Column(
                modifier = Modifier.Companion
                    .padding(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(
                    space = 16.dp,
                    alignment = Alignment.Companion.Bottom,
                ),
                horizontalAlignment = Alignment.Companion.Start,
                content = {
                    Row(
                        modifier = Modifier.Companion
                            .width(296.dp),
                        horizontalArrangement = Arrangement.spacedBy(
                            space = 12.dp,
                            alignment = Alignment.Companion.Start
                        ),
                        verticalAlignment = Alignment.Companion.Top,
                        content = {
                            if (module.info.title.length > 0 || module.info.subtitle.length > 0) {
                                // Built only when at least one of the two strings is non-empty.
                                // The 3dp spacing applies only between children, so with just a
                                // title or just a subtitle no gap is added.
                                Column(
                                    modifier = Modifier.Companion
                                        .padding(horizontal = 12.dp),
                                    verticalArrangement = Arrangement.spacedBy(
                                        space = 3.dp,
                                        alignment = Alignment.Companion.Top
                                    ),
                                    horizontalAlignment = Alignment.Companion.Start,
                                    content = {
                                        if (module.info.title.length > 0) {
                                            // Title uses the primary text colour at 16sp and
                                            // weight 700. It is skipped when the string is empty,
                                            // letting the subtitle sit at the top alone.
                                            Text(
                                                text = module.info.title,
                                                style = TextStyle(
                                                    color = ColorsLocal.current.text.primary,
                                                    fontSize = 16.sp,
                                                    fontWeight = FontWeight(700),
                                                    lineHeight = 22.400001525878906.sp,
                                                ),
                                            )
                                        }
                                        if (module.info.subtitle.length > 0) {
                                            // Subtitle is checked independently of the title,
                                            // using the secondary text colour at 14sp and weight
                                            // 500. A module with only a subtitle therefore shows
                                            // one line in this smaller, lighter style.
                                            Text(
                                                text = module.info.subtitle,
                                                style = TextStyle(
                                                    color = ColorsLocal.current.text.secondary,
                                                    fontSize = 14.sp,
                                                    fontWeight = FontWeight(500),
                                                    lineHeight = 16.799999237060547.sp,
                                                ),
                                            )
                                        }
                                    },
                                )
                            }
                        },
                    )
                    Column(
                        modifier = Modifier.Companion,
                        verticalArrangement = Arrangement.spacedBy(
                            space = 8.dp,
                            alignment = Alignment.Companion.Top
                        ),
                        horizontalAlignment = Alignment.Companion.Start,
                        content = {
                            widgetAudio(
                                data = module.data.audio,
                                parentId = module.id,
                            )
                        },
                    )
                },
            )
        },
    )
}
