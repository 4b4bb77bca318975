/*
 * Holds two composable lambdas that render button labels, each resolving its string resource
 * through the Android context of the current composition when invoked.
 */
package consents

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.weldaria.maker.common.R

object ConsentsComposableSingletons {

    val adjustButtonLambda: @Composable () -> Unit = {
        Text(LocalContext.current.getString(R.string.consents_att_error_adjust_adjust_button))
    }

    val cancelButtonLambda: @Composable () -> Unit = {
        Text(LocalContext.current.getString(R.string.consents_att_error_adjust_cancel_button))
    }
}
