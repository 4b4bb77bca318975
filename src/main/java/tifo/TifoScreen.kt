/*
 * Fills the screen with a rounded panel whose background fades between up to three hex color
 * strings, with a close button in the top-right corner. A remembered index drives
 * animateColorAsState, and a LaunchedEffect loop advances that index on a timer, so each change
 * starts a fade. The close button collapses the bottom sheet on the caller's scope.
 */
package tifo

import android.graphics.Color.parseColor
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldaria.styles.ui.theme.Theme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun TifoScreen(scaffoldState: BottomSheetScaffoldState?,
               scope: CoroutineScope,
               color_1: String,
               color_2: String,
               color_3: String) {
    // Index of the current color (0, 1 or 2), kept across recompositions by remember.
    val state = remember { mutableStateOf(0) }
    var animatedColor = animateColorAsState(
        targetValue = when (state.value) {
            // Only the branch for the current index is evaluated, so color_2 and color_3 are
            // parsed only once the loop reaches them, which it allows only when they are
            // non-empty.
            0 -> Color(parseColor(expandHexColor(color_1)))
            1 -> Color(parseColor(expandHexColor(color_2)))
            else -> Color(parseColor(expandHexColor(color_3)))
        },
        label = "color"
    )
    // Cycles through the given colors, skipping empty ones, every 800 ms.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the loop starts once and is cancelled when the composable leaves
        // composition.
        while (true) {
            // With color_2 set and color_3 empty, the index alternates 0, 1, 0, 1.
            state.value = if (state.value == 0 && color_2.isNotEmpty()) 1 else if (state.value == 1 && color_3.isNotEmpty()) 2 else 0
            delay(800)
        }
    }
    Box(modifier = Modifier
        .fillMaxSize()
        .clip(RoundedCornerShape(8.dp))
        .background(animatedColor.value), contentAlignment = Alignment.TopEnd) {
        // Tapping launches a coroutine because collapse is a suspend call; with a null
        // scaffoldState the tap does nothing.
        Box(
            modifier = Modifier
                .padding(16.dp)
                .size(40.dp)
                .clickable { scope.launch { scaffoldState?.bottomSheetState?.collapse() } }
                .background(Color(0xE8EBEE).copy(alpha = 0.3f)),
            contentAlignment = Alignment.Center) {
            Icon(painter = painterResource(id = com.weldaria.maker.common.R.drawable.ic_x),
                contentDescription = "exit",
                modifier = Modifier.size(14.dp),
                tint = Theme.colors.text.primary
            )
        }
    }
}

/**
 * Any four-character string has characters 1 to 3 doubled after a '#', e.g. "#f0a" becomes
 * "#ff00aa"; the first character is not checked, and other lengths pass through unchanged.
 */
fun expandHexColor(colorString: String) :String {
    if (colorString.length == 4) {
        return "#"+colorString.substring(1, 2).repeat(2) + colorString.substring(2, 3).repeat(2) + colorString.substring(3, 4).repeat(2)
    } else return colorString
}
