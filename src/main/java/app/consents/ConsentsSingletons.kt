/*
 * Supplies fixed composable content for two buttons, adjust and cancel, each showing one Text
 * built from a string resource.
 */
package app.consents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.weldaria.maker.common.R

/** Singleton lambdas cached by the Compose compiler to avoid recreating instances */
internal object ConsentsSingletons {
    /**
     * Looks up the string through LocalContext during composition, so the label comes from the
     * current context's resources.
     */
    val adjustButtonContent: @Composable RowScope.() -> Unit = {
        @Suppress("LocalVariableName")
        val adjust_button = LocalContext.current.getString(R.string.consents_att_error_adjust_adjust_button)
        Text(text = adjust_button)
    }
    /**
     * Follows the same pattern as the adjust content, using the cancel string resource.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        @Suppress("LocalVariableName")
        val cancel_button = LocalContext.current.getString(R.string.consents_att_error_adjust_cancel_button)
        Text(text = cancel_button)
    }
}
