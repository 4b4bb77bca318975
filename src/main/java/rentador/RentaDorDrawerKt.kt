/*
 * Shows a player picker: RentaDorDrawer waits about a second, then fades in a padded surface
 * column with a lazy list that RentaDorDrawerContent fills from the players map.
 * RentaDorItemDrawer draws one player as a round avatar on a gradient disc, with an optional check
 * badge, shirt number and name, and passes the player's id to its callback when tapped. Selection
 * lives in the shared MutableState<String>, and its value is compared with each player's id to
 * mark the chosen one.
 */
package rentador

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.common.utils.getPlaceholderPlayerByTheme
import app.common.utils.ImageGifLoader
import media.ImageSize
import app.navigation.resolveImageUrl
import players.PlayerItem
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@Composable
public fun RentaDorDrawer(players: Map<String, List<PlayerItem>>, playersList: List<PlayerItem>, selected: MutableState<String>?, visible: MutableState<Boolean>? = null, padding: PaddingValues?, expanded: Boolean = false, onSelectedPlayer: (String) -> Unit) {
  // Remembered, so it stays true after the first reveal and recomposition doesn't hide the content
  // again.
  val showContent = androidx.compose.runtime.remember {
    androidx.compose.runtime.mutableStateOf(false)
  }
  val coroutineScope = rememberCoroutineScope()
  val listState = rememberLazyListState()
  // Reveal the content after a short delay
  LaunchedEffect(Unit) {
    // The body runs once: after one second the flag becomes true and the loop ends; keyed on Unit,
    // the effect doesn't restart on recomposition.
    while (!showContent.value) {
      delay(1.seconds)
      showContent.value = true
    }
  }
  AnimatedVisibility(visible = showContent.value, enter = fadeIn(), exit = fadeOut()) {
    // A null padding falls back to empty PaddingValues, so the column then sits flush against its
    // parent.
    Column(modifier = Modifier.fillMaxSize().padding(padding ?: PaddingValues()).background(color = ThemeAccessors.colors.surface), verticalArrangement = Arrangement.Top) {
      LazyColumn(state = listState, contentPadding = PaddingValues(horizontal = ThemeAccessors.spacings.medium)) {
        // Called inside the LazyColumn's item scope, so it adds rows to this list with the same
        // players map, selection state, visibility state and callback.
        RentaDorDrawerContent(players = players, selected = selected, visible = visible, onSelectedPlayer = onSelectedPlayer)
      }
    }
  }
}

@Composable
public fun RentaDorItemDrawer(player: PlayerItem, selected: MutableState<String>?, onSelected: (String) -> Unit) {
  Column(modifier = Modifier.width(100.dp), horizontalAlignment = Alignment.CenterHorizontally) {
    Box(contentAlignment = Alignment.TopEnd) {
      // The ring gets the accent border only when the shared selection equals this player's id; a
      // null selection never matches, so the border stays transparent. The rotation turns the
      // sweep gradient's start line by 165 degrees.
      Box(modifier = Modifier.size(96.dp).clickable(onClick = { onSelected(player.id) }).border(width = 2.dp, color = if (selected?.value == player.id) ThemeHost.ColorsLocal.current.accent else Color.Transparent, shape = RoundedCornerShape(100.dp)).rotate(165.0f).background(brush = Brush.sweepGradient(colors = listOf(ThemeAccessors.colors.primary.base, ThemeAccessors.colors.accent)), shape = RoundedCornerShape(96.dp)), contentAlignment = Alignment.Center) {
        // Counter-rotated by -165 degrees so the picture appears upright; at 72dp inside 96dp it
        // leaves a 12dp gradient ring on each side. An empty resolved URL falls back to
        // imageMainUrl.
        ImageGifLoader(resolveImageUrl(player.image, ImageSize.MEDIUM).ifEmpty { player.imageMainUrl }, modifier = Modifier.size(72.dp).rotate(-165.0f).clip(RoundedCornerShape(72.dp)), contentScale = ContentScale.Crop, placeholder = getPlaceholderPlayerByTheme(), alignment = Alignment.TopCenter)
      }

      if (selected?.value == player.id) {
        // Sits in the avatar box's top-end corner, shifted 4dp left and 2dp down, and is drawn
        // only for the selected player.
        Box(modifier = Modifier.offset((-4).dp, 2.dp).background(color = ThemeAccessors.colors.primaryButton.background, shape = RoundedCornerShape(24.dp)).padding(4.dp), contentAlignment = Alignment.Center) { Icon(imageVector = Icons.Filled.Check, contentDescription = "Check", modifier = Modifier.size(16.dp), tint = ThemeAccessors.colors.primaryButton.text) }
      }
    }

    Spacer(modifier = Modifier.height(8.dp))
    // A shirt number of -1 means no number, so the line is left out.
    if (player.shirtNumber != -1) {
      Text(text = player.shirtNumber.toString(), color = ThemeAccessors.colors.text.primary, textAlign = TextAlign.Center, style = ThemeAccessors.typography.text10m)
    }

    // The nickname is preferred; an empty nickname falls back to the full name.
    val name = player.nickname.ifEmpty { player.name }
    Text(text = name, color = ThemeAccessors.colors.text.primary, textAlign = TextAlign.Center, style = ThemeAccessors.typography.body10)
  }
}
