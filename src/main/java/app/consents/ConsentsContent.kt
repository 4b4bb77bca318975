package app.consents

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.profile.consents.DruidConsentsForm
import com.weldaria.maker.common.R

/**
 * The profile's consents: when the ad id changed ([enabled]) the sheet about the ads privacy settings
 * opens; a [dismissible] screen offers to skip ([onDismiss]); saving the [form] runs [onConfirm]. The
 * legal conditions open in the browser.
 */
@Composable
fun ConsentsContent(
    scaffoldState: ScaffoldState,
    enabled: Boolean,
    dismissible: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    sheetState: ModalBottomSheetState,
    form: @Composable (submit: () -> Unit, onTappedURL: (String) -> Unit) -> Unit =
        { submit, onTappedURL -> DruidConsentsForm(scaffoldState, submit, onTappedURL, legalAccepted = true) },
) {
    val context = LocalContext.current
    LaunchedEffect(enabled) { if (enabled) sheetState.show() }
    Column {
        if (dismissible) TextButton(onClick = onDismiss) { Text(stringResource(R.string.skip)) }
        form(onConfirm) { url ->
            try { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (e: ActivityNotFoundException) {}
        }
    }
}
