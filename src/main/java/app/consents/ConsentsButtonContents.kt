/*
 * Keeps the button labels as ready-made lambdas that can be passed directly as button content.
 */
package app.consents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaria.maker.common.R

/** The labels of the ads-privacy sheet's two buttons. */
object ConsentsButtonContents {
    /**
     * Label of the button that leads to the ad settings.
     */
    val openSettings: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.consents_att_error_adjust_adjust_button)) }
    /**
     * Label of the button that closes the sheet.
     */
    val dismiss: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.consents_att_error_adjust_cancel_button)) }
}
