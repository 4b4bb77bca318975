/*
 * Renders one audio block on the news detail screen. It places the audio widget in a top-aligned
 * column with horizontal padding taken from the theme's spacing.
 */
package news.detail.blocks

import com.weldaria.styles.ui.theme.Theme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.audio.WidgetAudio
import app.theme.ThemeHost
import app.util2.GeneralUtils
import app.model.AudioModel

@Composable
internal fun AudioContentBlock(
    audio: AudioModel,
) {

    Column(modifier = Modifier
        .padding(horizontal = Theme.spacings.size40),
        verticalArrangement = Arrangement.Top) {
        // The second argument comes from GeneralUtils.randomString(6). Nothing remembers it, so it
        // is evaluated again each time this composable recomposes.
        WidgetAudio(audio, GeneralUtils.randomString(6))
    }

}
