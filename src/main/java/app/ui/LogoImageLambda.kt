/*
 * Draws the team logo from Config.teamLogo as a 40 dp image loaded by Coil. The SVG decoder
 * factory is set on the request, so an SVG logo can be decoded as well as bitmap formats.
 */
package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.common.utils.getPlaceholderShieldByTheme
import app.config3.Config
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest

internal class LogoImageLambda(private val assets: Config) {

    /**
     * The same theme-dependent placeholder shield is shown while the image loads and when loading
     * fails. ContentScale.Fit scales the whole logo into the 40 dp box without cropping.
     */
    @Composable
    operator fun invoke() =
        AsyncImage(
            model = ImageRequest
                .Builder(LocalContext.current)
                .data(assets.teamLogo)
                .decoderFactory(SvgDecoder.Factory(false))
                .build(),
            contentDescription = "",
            modifier = Modifier.size(40.dp),
            placeholder = painterResource(id = getPlaceholderShieldByTheme()),
            error = painterResource(id = getPlaceholderShieldByTheme()),
            contentScale = ContentScale.Fit,
        )
}
