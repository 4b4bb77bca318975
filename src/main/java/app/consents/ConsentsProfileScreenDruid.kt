/*
 * Shows the consents screen: a top bar with a back action above a modal bottom sheet layout, with
 * both the sheet and the body built by other composables. When enabled is true, the whole screen
 * is placed in a full-width dialog that the user cannot dismiss; otherwise it is drawn inline. One
 * hidden sheet state is created per DisplayConsents call and shared by the sheet content and the
 * body.
 */
package app.consents

import android.annotation.SuppressLint
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import topbar.TopBar
import app.theme.ThemeHost
import com.weldaria.maker.common.R

/**
 * Both branches pass the same six arguments to DisplayConsents. They differ only in whether it is
 * hosted in a dialog.
 */
@Composable
fun ConsentsProfileScreenDruid(
    scaffoldState: ScaffoldState,
    enabled: Boolean,
    dismissible: Boolean,
    onBack: () -> Unit,
    onClickToHome: () -> Unit,
    onClickToEditProfile: () -> Unit
) {
    if (enabled) {
        // The dismiss request does nothing, and back presses and outside taps are ignored, so user
        // gestures alone never close this dialog. Turning off usePlatformDefaultWidth lets the
        // content fill the screen width.
        Dialog(
            onDismissRequest = NoOpAction,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            DisplayConsents(
                scaffoldState,
                enabled,
                dismissible,
                onBack,
                onClickToHome,
                onClickToEditProfile
            )
        }
    } else {
        DisplayConsents(
            scaffoldState,
            enabled,
            dismissible,
            onBack,
            onClickToHome,
            onClickToEditProfile
        )
    }
}

/**
 * The same sheetState goes to ModalSheetContent and to ConsentsSheetContent, so the body can show
 * or hide the sheet that ModalSheetContent fills.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun DisplayConsents(
    scaffoldState: ScaffoldState,
    enabled: Boolean,
    dismissible: Boolean,
    onBack: () -> Unit,
    onClickToHome: () -> Unit,
    onClickToEditProfile: () -> Unit
) {
    val context = LocalContext.current
    // The scope and context are passed only to the sheet content. The sheet starts hidden until
    // something opens it.
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.consents),
                onBack = onBack
            )
        },
        backgroundColor = ThemeHost.ColorsLocal.current.background
    ) { paddingValues ->
        ModalBottomSheetLayout(
            sheetContent = {
                ModalSheetContent(
                    scope,
                    sheetState,
                    context
                )
            },
            sheetState = sheetState,
            sheetBackgroundColor = ThemeHost.ColorsLocal.current.background
        ) {

            ConsentsSheetContent(
                scaffoldState,
                enabled,
                dismissible,
                onClickToHome,
                onClickToEditProfile,
                sheetState
            )
        }
    }
}
