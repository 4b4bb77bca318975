/*
 * Groups three bundled font resources into one family, keyed by weight, which the typography
 * styles share.
 */
package typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.weldaria.styles.R

object AppFonts {
    /**
     * No italic face is registered here.
     */
    val primaryFontFamily = FontFamily(
        Font(R.font.primary_bold, FontWeight.Bold, FontStyle.Normal),
        Font(R.font.primary_medium, FontWeight.Medium, FontStyle.Normal),
        Font(R.font.primary_regular, FontWeight.Normal, FontStyle.Normal)
    )
}
