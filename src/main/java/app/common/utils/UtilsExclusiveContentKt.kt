/*
 * Draws a lock badge inside a full-width box, placed by `alignment` (top-end by default). The
 * badge is a circle filled with the theme background colour around an accent-tinted lock icon.
 * `enabled` only changes the badge's size.
 */
package app.common.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

@Composable
fun DisplayExclusiveContentTag(enabled: Boolean = true, alignment: Alignment = Alignment.TopEnd) {
    // The semantics block gives the outer box the content description
    // "displayExclusiveContentTag", so the badge can be found by that description.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { contentDescription = "displayExclusiveContentTag" },
        contentAlignment = alignment
    ) {
        Box(
            modifier = Modifier
                .padding(6.dp)
                .clip(CircleShape)
                .background(ThemeAccessors.colors.background), contentAlignment = Alignment.Center
        ) {
            // The circle's diameter is the icon size plus padding on both sides. Enabled gives 16
            // + 2×16 = 48dp. Disabled gives 12 + 2×8 = 28dp. Each also sits 6dp inside the outer
            // box.
            Icon(
                painter = painterResource(id = R.drawable.ic_lock),
                contentDescription = "block",
                modifier = Modifier
                    .padding(if (enabled) 16.dp else 8.dp)
                    .size(if (enabled) 16.dp else 12.dp),
                tint = ThemeAccessors.colors.accent
            )
        }
    }
}
