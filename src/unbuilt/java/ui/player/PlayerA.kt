/*
 * Renders a clickable player card of fixed 156 by 250 dp, with the player's photo and shirt number
 * above two lines of text. PlayerA wraps a Surface and stacks ShowTopView over ShowBottomView in a
 * Column, and both read their colors from listPlayer and their spacing and text styles from
 * ThemeAccessors. A tap anywhere on the card passes the same PlayerItem back through
 * onPlayerClick.
 */
package ui.player

import allplayers.PlayerCard
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.utils.ImageGifLoader
import app.common.utils.placeholderPlayerByTheme
import app.navigation.resolveImageUrl
import app.theme.ThemeAccessors
import colors.player.listPlayer
import components.Surface
import football.ui.getDisplayName
import media.ImageSize
import players.PlayerItem

@Composable
fun PlayerA(
    player: PlayerItem,
    onPlayerClick: (PlayerItem) -> Unit
) {

    // The theme corner radius is turned into one shape, which is handed to the Surface.
    val shape = RoundedCornerShape(size = ThemeAccessors.objectStyle.corners.cardRadius())

    // Modifiers apply from the outside in, so the horizontal padding sits outside the 156 dp
    // width, and the clickable area covers only the sized 156 by 250 dp region, not the padding.
    Surface(
        modifier = Modifier
            .padding(horizontal = ThemeAccessors.spacings.medium)
            .width(156.dp)
            .height(250.dp)
            .clickable(onClick = { onPlayerClick(player) }),
        color = listPlayer.cardABgColor!!,
        shape = shape,
        account = true
    ) {

        // The top view takes a fixed 156 dp, so the bottom view gets the remaining 250 - 156 = 94
        // dp.
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            ShowTopView(
                player = player
            )

            ShowBottomView(
                player = player
            )
        }
    }
}

@Composable
fun ShowBottomView(
    player: PlayerItem
) {

    // fillMaxHeight takes the height left after the top view, and the background repeats the card
    // color across that area.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .background(listPlayer.cardABgColor)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = ThemeAccessors.spacings.small,
                    vertical = ThemeAccessors.spacings.medium
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Both lines ellipsize when too long: this one is capped at one line and the display
            // name at three, all inside the remaining height less the vertical padding.
            Text(
                text = PlayerCard.nameText(player = player),
                color = listPlayer.cardAPositionColor!!,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeAccessors.typography.nameStyle
            )

            Text(
                text = player.getDisplayName(),
                color = listPlayer.cardANameColor!!,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = ThemeAccessors.typography.subtitleStyle
            )
        }
    }
}

@Composable
fun ShowTopView(
    player: PlayerItem
) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(156.dp)
            .background(listPlayer.cardAImageBgColor)
    ) {

        // Prefer the player's own image, then the linked model's image, then the fallback URL
        val playerBySize = when {

            player.image.url.isNotEmpty() -> {
                // Both image branches ask resolveImageUrl for the SMALL size, while fallbackUrl is
                // used unchanged.
                resolveImageUrl(
                    image = player.image,
                    size = ImageSize.SMALL
                )
            }

            // nameModel is checked only when the player's own image URL is empty, and a missing
            // nameModel falls through to the fallback URL.
            player.nameModel != null && player.nameModel.image.url.isNotEmpty() -> {
                // The null check in this branch's condition lets nameModel be used here without a
                // further null check.
                resolveImageUrl(
                    image = player.nameModel.image,
                    size = ImageSize.SMALL
                )
            }

            else -> player.fallbackUrl
        }

        // Inside the 156 dp box, the image is the box height less the large top padding, with its
        // width set by the 3:4 ratio. If large were 16 dp, that gives 140 by 105 dp, centered at
        // the top. Crop fills that frame without stretching the image.
        ImageGifLoader(
            url = playerBySize,
            modifier = Modifier
                .padding(top = ThemeAccessors.spacings.large)
                .fillMaxHeight()
                .aspectRatio(ratio = 3f / 4f)
                .align(Alignment.TopCenter),
            contentScale = ContentScale.Crop,
            startPlaceholder = placeholderPlayerByTheme
        )

        // Both -1 and 0 count as no number. Because the text is placed after the image in the Box,
        // it is drawn over the image at the top-start corner.
        if (player.number != -1 && player.number != 0) {

            Text(
                modifier = Modifier
                    .padding(start = ThemeAccessors.spacings.large),
                color = listPlayer.cardANumberColor!!,
                text = player.number.toString(),
                style = ThemeAccessors.typography.numberStyle
            )
        }
    }
}
