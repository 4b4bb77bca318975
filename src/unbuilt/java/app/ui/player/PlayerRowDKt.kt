/*
 * Draws a fixed-width player card: a one-line uppercase title strip above a tall portrait area.
 * The portrait area layers a two-tone background, the player's image, a darkening gradient and, at
 * the bottom, the player's number and display name. Colours come from the card-player palette and
 * the theme accessors. Each of the three clickable layers passes the same player to onPlayerClick.
 */
package app.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import allplayers.PlayerCard
import colors.player.PlayerColorKey
import colors.player.getCardPlayer
import com.weldaria.maker.common.R
import components.CardSurface
import extensions.getDisplayName
import app.navigation.resolveImageUrl
import media.ImageSize
import players.PlayerItem
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import app.theme.ThemeMode
import app.common.utils.BicolorBackground
import app.common.utils.ImageGifLoader

/**
 * Holds no state of its own, so everything drawn comes from the player, the palette and the
 * current theme.
 */
@Composable
fun PlayerRowD(player: PlayerItem, onPlayerClick: (PlayerItem) -> Unit) {
    val shapesx = ThemeHost.ObjectStyleLocal.current
    // The large radius from the local object style shapes the outer card, while the image box
    // reads its radius through ThemeAccessors.
    val dimens = shapesx.borderRadius.large()
    val cardShape = RoundedCornerShape(dimens)
    // This 230dp width matches the image box width, so the title strip and the portrait line up.
    val modifer = Modifier
        .width(230.dp)
        .clickable { onPlayerClick(player) }
    // The non-null assertion makes composition throw a NullPointerException if the provided card
    // palette has no cardDBgColor.
    val cardD =
        PlayerColorKey.LocalCardPlayer.current.cardDBgColor!!
    CardSurface(
        modifier = modifer,
        color = cardD,
        shape = cardShape,
        elevated = true,
    ) {
        // Children stack from the top: the title strip first, then the portrait box.
        Column(
            modifier = Modifier.clickable { onPlayerClick(player) },
            verticalArrangement = Arrangement.Top,
        ) {
            // The title comes from PlayerCard.cardTitle, uppercased, and is cut to a single line
            // with an ellipsis.
            val playerName =
                PlayerCard.cardTitle(player).uppercase()
            // The title is drawn in cardDPositionColor over a cardDBgColor strip, both read
            // through getCardPlayer() and both force-unwrapped.
            val colors = getCardPlayer().cardDPositionColor!!
            Text(
                text = playerName,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(getCardPlayer().cardDBgColor!!)
                    .padding(
                        start = ThemeAccessors.spacings.medium,
                        top = ThemeAccessors.spacings.small,
                        bottom = ThemeAccessors.spacings.small,
                    ),
                color = colors,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeAccessors.typography.subtitle,
            )
            // aspectRatio 0.5625 is width divided by height, so a 230dp width gives about 408.9dp
            // of height. Only the bottom corners are rounded, so the box meets the title strip
            // squarely.
            Box(
                modifier = Modifier
                    .width(230.dp)
                    .aspectRatio(0.5625f)
                    .clip(
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = ThemeAccessors.objectStyle.borderRadius.large(),
                            bottomStart = ThemeAccessors.objectStyle.borderRadius.large(),
                        ),
                    )
                    .clickable { onPlayerClick(player) },
            ) {
                // Drawn first, so the image and gradient layers paint over it.
                BicolorBackground()
                // The player's own image wins, then the profile image, both resolved at LARGE
                // size. For example, an empty own path with a null profile yields player.imageUrl
                // as is.
                val imageUrl = when {
                    player.image.path.isNotEmpty() -> resolveImageUrl(
                        player.image,
                        ImageSize.LARGE,
                    )

                    // Only reached when the player's own image path is empty; a null profile then
                    // falls through to the player's image URL.
                    player.profile?.image?.path?.isNotEmpty() == true -> resolveImageUrl(
                        player.profile!!.image,
                        ImageSize.LARGE,
                    )

                    else -> player.imageUrl
                }
                // Only LIGHT selects the light placeholder; any other mode gets the dark one.
                val placeholder = if (ThemeAccessors.currentTheme == ThemeMode.LIGHT) {
                    R.drawable.placeholder_player_ligth
                } else {
                    R.drawable.placeholder_player_dark
                }
                // The image is clipped with medium bottom radii inside a box clipped with large
                // ones. TopCenter alignment keeps the top of a cropped image in view.
                ImageGifLoader(
                    url = imageUrl,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(0.5625f)
                        .clip(
                            RoundedCornerShape(
                                bottomEnd = ThemeAccessors.objectStyle.borderRadius.medium(),
                                bottomStart = ThemeAccessors.objectStyle.borderRadius.medium(),
                            ),
                        ),
                    contentScale = ContentScale.Crop,
                    placeholder = placeholder,
                    alignment = Alignment.TopCenter,
                )
                // Unlike the placeholder choice, only DARK selects the dark base colour, and the
                // gradient below fades into it.
                val baseColor = if (ThemeAccessors.currentTheme == ThemeMode.DARK) {
                    ThemeAccessors.colors.base().dark()
                } else {
                    ThemeAccessors.colors.base().light()
                }
                // The gradient is transparent up to 30% of the height, 40% alpha at 60%, and solid
                // from 90%. On a 408.9dp box that means clear to about 123dp and solid from about
                // 368dp.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                0.3f to baseColor.copy(alpha = 0.0f),
                                0.6f to baseColor.copy(alpha = 0.4f),
                                0.9f to baseColor,
                            ),
                        ),
                ) {
                    // Pinned to the bottom-left over the solid end of the gradient, so the number
                    // and name sit on baseColor.
                    Column(
                        modifier = Modifier
                            .padding(
                                start = ThemeAccessors.spacings.medium,
                                end = ThemeAccessors.spacings.medium,
                                bottom = ThemeAccessors.spacings.small,
                            )
                            .align(Alignment.BottomStart),
                    ) {
                        // Both -1 and 0 hide the number. For example, 7 shows "7" while 0 shows
                        // nothing.
                        if (player.number != -1 && player.number != 0) {
                            Text(
                                text = player.number.toString(),
                                color = getCardPlayer().cardDNumberColor!!,
                                style = ThemeAccessors.typography.headline,
                            )
                        }
                        // The display name is uppercased and may wrap to two lines before the
                        // ellipsis; its colour is also force-unwrapped from the palette.
                        Text(
                            text = player.getDisplayName().uppercase(),
                            color = getCardPlayer().cardDNameColor!!,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = ThemeAccessors.typography.title,
                        )
                    }
                }
            }
        }
    }
}
