/*
 * Shows a player's description in a themed surface with the background color and medium horizontal
 * padding, or a shared no-content message when the description is empty.
 */
package football.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import components.SurfaceContainer
import components.ThemedText
import players.AssistsInfo
import com.weldaria.maker.common.R
import messages.MessageText

@Composable
fun Bio(detailPlayer:AssistsInfo){
    val text = detailPlayer.description
    // Only emptiness is tested, so a description made of whitespace alone still takes the surface
    // branch rather than the message.
    if(text.isNotEmpty()){
        SurfaceContainer(
            modifier = Modifier
                .background(ThemeAccessors.colors.surface)
                .padding(horizontal = ThemeAccessors.spacings.medium)
        ) {
            // The style comes from the theme host's typography composition local.
            ThemedText(text, style = ThemeHost.TypographyLocal.current.body10)
        }
    }
    else{
        MessageText(
            text = stringResource(R.string.no_content)
        )
    }
}
