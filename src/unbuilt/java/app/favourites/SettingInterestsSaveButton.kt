/*
 * Renders the localized save-changes label as Text for the interests settings, coloured by
 * buttonTextColor and styled from the theme typography, unless recomposition can be skipped.
 */
package app.favourites

import app.theme.buttonTextColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import kotlin.jvm.internal.Lambda

class SettingInterestsSaveButton(arity: Int) : Lambda<Unit>(arity), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Earlier output is reused only when the masked change bits equal 2 and the composer
        // reports skipping; otherwise the Text is emitted again.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Text(
                text = stringResource(R.string.save_changes),
                color = buttonTextColor(),
                style = ThemeAccessors.typography(composer).k
            )
        }
    }

    companion object {
        /**
         * A single shared instance; arity 2 matches the composer and change-flag parameters of
         * invoke.
         */
        @JvmField
        val INSTANCE = SettingInterestsSaveButton(2)
    }
}
