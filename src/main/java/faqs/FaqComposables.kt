/*
 * Holds a shared composable that draws the localized see-more label, styled for placement inside a
 * primary button.
 */
package faqs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.weldaria.maker.common.R
import app.theme.ThemeAccessors

object FaqComposables {

    /**
     * The label is capped at one line with an ellipsis, so a long translation cannot make the
     * button taller.
     */
    val seeMoreLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.see_more),
            color = ThemeAccessors.colors.primaryButton.text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ThemeAccessors.typography.button10
        )
    }

}
