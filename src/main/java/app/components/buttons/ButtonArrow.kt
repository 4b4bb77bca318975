/*
 * Draws a small tappable pill holding a right-arrow icon and passes each tap to the caller's
 * callback. Its sizes are fixed in dp, while its colors and icon padding come from the theme
 * accessors.
 */
package app.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import app.theme.buttonBackgroundColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

@Composable
fun ButtonArrow(onclick: () -> Unit) {
    // Clip comes before clickable and background, so both the press ripple and the fill are cut to
    // the shape. At 28 by 24 dp, CircleShape rounds by half the shorter side, which gives 12 dp
    // corners and a pill rather than a circle.
    Box(
        modifier = Modifier
            .height(24.dp)
            .width(28.dp)
            .clip(CircleShape)
            .clickable { onclick() }
            .background(buttonBackgroundColor()), contentAlignment = Alignment.Center
    ) {
        // Padding comes before size, so the theme spacings wrap around the 12 dp icon. If they
        // leave less than 12 dp inside the Box bounds, the icon is shrunk to fit.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = "see_more",
            modifier = Modifier
                .padding(horizontal = ThemeAccessors.spacings.medium, vertical = ThemeAccessors.spacings.small)
                .size(12.dp), tint = ThemeAccessors.colors.primaryButton.text
        )
    }
}
