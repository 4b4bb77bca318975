/*
 * Picks a drawable for the reaction type and overlays it at the bottom centre of a full-size box.
 * An animated scale factor draws it: when isAnimated, the icon starts at scale 0 and the first
 * composition's effect moves the target to 1.
 */
package reactions

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldaria.maker.common.R

/**
 * The icon of the reaction just posted (reactionState is its type: "sad", "celebration",
 * "champions" or "surprise"), shown over the content, height dp above the bottom; isAnimated grows
 * it in. An unknown type shows nothing.
 */
@Composable
fun ReactionsSelector(
    height: Int,
    alignment: Modifier,
    isAnimated: Boolean,
    reactionState: String
) {
    // An unknown type returns here, before any state is remembered or anything is laid out.
    val icon = when (reactionState) {
        "sad" -> R.drawable.ic_sad
        "celebration" -> R.drawable.ic_celebration
        "champions" -> R.drawable.ic_champion
        "surprise" -> R.drawable.ic_omg
        else -> return
    }
    // Starts false only when animated, so the first frame draws the icon at scale 0.
    var shown by remember { mutableStateOf(!isAnimated) }
    // Runs after the first composition and sets the target to 1, so animateFloatAsState grows the
    // icon over the tween.
    LaunchedEffect(reactionState) { shown = true }
    // A 0 ms tween when not animated means the scale snaps to its target.
    val scale by animateFloatAsState(if (shown) 1f else 0f, tween(if (isAnimated) 400 else 0), label = "reaction")
    // The passed modifier is the base. Bottom padding of height dp lifts the icon, e.g. height 56
    // puts its bottom edge 56 dp above the parent's.
    Box(alignment.fillMaxSize().padding(bottom = height.dp), contentAlignment = Alignment.BottomCenter) {
        // The icon is a fixed 80 dp square, and the type string doubles as its content
        // description.
        Image(painterResource(icon), contentDescription = reactionState, modifier = Modifier.size(80.dp).scale(scale))
    }
}
