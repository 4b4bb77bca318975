/*
 * Shows the shared ErrorView with the given title and text, using the preview error drawable as
 * its image.
 */
package previewapp

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.weldaria.maker.common.R
import errors.ErrorView

@Composable
fun PreviewAppErrorView(title: String, text: String) {
    ErrorView(
        title = title,
        text = text,
        image = painterResource(R.drawable.ic_preview_error)
    )
}
