package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.common.utils.ImageGifLoader
import app.theme.ThemeAccessors

/**
 * The profile's avatar, as the profile header calls it: the photo when there is one, else the
 * initial in a circle (the Alliance login's in its own green, as `ImageProfileDrawer` draws it).
 */
@Composable
fun ProfileImageDrawer(initial: String, photo: String?, loginType: String) {
    if (!photo.isNullOrEmpty()) {
        ImageGifLoader(photo, Modifier.size(72.dp).clip(CircleShape), ContentScale.Crop)
        return
    }
    val alliance = loginType == "LoginAlliance"
    Box(
        modifier = Modifier
            .size(72.dp)
            .clip(CircleShape)
            .background(if (alliance) Color(0xFF3DF4B4) else ThemeAccessors.colors.accent),
        contentAlignment = Alignment.Center
    ) {
        Text(text = initial, color = if (alliance) Color.Black else ThemeAccessors.colors.primaryButton.text)
    }
}
