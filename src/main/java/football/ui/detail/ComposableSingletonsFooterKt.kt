/*
 * Holds a reusable composable lambda that draws a one-line label: a tshirt icon and the get-tshirt
 * text, both in the theme's accent color. Because it is a stored value, callers pass it as slot
 * content rather than calling a function.
 */
package football.ui.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

/**
 * Icon and text are centered vertically, with the theme's small spacing between them.
 */
internal val tshirtLabelContent: @Composable () -> Unit = {
  Row(
        modifier = Modifier, verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)
  ) {
    // The drawable comes from the football module's resources, but the content description uses
    // the common module's string, the same text shown beside it.
    Image(
          painter = painterResource(
                id = com.weldaria.maker.football.R.drawable.ic_tshirt_ico
          ), contentDescription = stringResource(
                R.string.get_tshirt
          ),
          colorFilter = ColorFilter.tint(
                color = ThemeAccessors.colors.accent
          )
    )
    // Ellipsis overflow with one max line stops a long translation from wrapping.
    Text(
          text = stringResource(
                R.string.get_tshirt
          ), color = ThemeAccessors.colors.accent,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = ThemeAccessors.typography.button10
    )
  }
}
