/*
 * Draws a rounded, tappable header card for a page module and registers a tifo screen as the
 * content of a bottom sheet, which a tap on the card expands. The card stacks an optional cropped
 * background image, a 60% opaque surface layer and a row holding an optional faded foreground
 * image beside the title and subtitle. Text colours come from configuration strings that
 * getTifoTextColor maps to theme colours.
 */
package tifo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.common.utils.ImageGifLoader
import app.page.Module
import kotlinx.coroutines.launch
import java.util.Locale
import app.theme.ThemeAccessors
import app.theme.ThemeHost

@Composable
fun TifoModule(
    module: Module,
    bottomSheetContent: (content: @Composable () -> Unit) -> Unit,
    bottomSheetState: BottomSheetScaffoldState?,
) {
    val scope = rememberCoroutineScope()
    // The result is a Double in dp, for example 360 / 2.5 = 144.0, and it caps the foreground
    // image's width.
    val screenWidth = LocalConfiguration.current.screenWidthDp / 2.5
    // hand the tifo screen to the bottom sheet
    bottomSheetContent {
        // This call runs during composition, so the sheet content is handed over again on every
        // recomposition, always with the three current config colours.
        module.moduleConfig.let { TifoScreen(bottomSheetState, scope, it.color_1, it.color_2, it.color_3) }
    }

    Box(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .height(145.dp)
            .clip(RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.large))
            .clickable {
                // expand() suspends, so it runs in the remembered scope; when the state or its
                // sheet is null, the tap does nothing.
                scope.launch {
                    bottomSheetState?.bottomSheetState?.expand()
                }
            },
    ) {

        val headerModel = module.data

        // An empty URL skips the image, leaving only the tinted layer behind the row.
        if (headerModel.imageBackground.url.isNotEmpty()){
            ImageGifLoader(
                data = headerModel.imageBackground.url,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

        // Being declared after the background image, this layer is drawn above it and below the
        // row.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.6f))
        )
        Row {

            if (headerModel.image.url.isNotEmpty()){
                ImageGifLoader(
                    data = headerModel.image.url,
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxHeight()
                        .widthIn(0.dp, screenWidth.dp),
                    contentScale = ContentScale.Fit,
                    alpha = 0.4f
                )
            }

            // The 40dp gap stays even when no foreground image is shown, so the text never starts
            // at the left edge.
            Spacer(modifier = Modifier.width(40.dp))
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center
            ) {
                module.info.let {

                    Text(
                        text = it.title,
                        color = getTifoTextColor(module.moduleConfig.title_color),
                        maxLines = 2,
                        style = ThemeAccessors.typography.title30,
                    )
                    Text(

                        text = it.subtitle.uppercase(Locale.ROOT),
                        color = getTifoTextColor(module.moduleConfig.subtitle_color),
                        maxLines = 2,
                        style = ThemeAccessors.typography.text20bUppercase,
                    )

                }
            }
        }
    }
}

@Composable
fun getTifoTextColor(color: String): Color {
    // Matching is exact and case-sensitive, so "White", an empty string or any unknown value falls
    // back to the theme's primary text colour.
    return when(color){
        "white" -> { Color.White }
        "black" -> { Color.Black }
        "primary" -> { ThemeHost.ColorsLocal.current.primary.base }
        "secondary" -> { ThemeHost.ColorsLocal.current.secondary.base }
        else -> { ThemeHost.ColorsLocal.current.text.primary }
    }
}
