/*
 * Shows the consents screen either inside a full-window dialog or inline, passing the same
 * arguments to DisplayConsents in both cases. DisplayConsents lays out a scaffold with a titled
 * top bar wired to onBack and puts the body under a modal bottom sheet. The sheet's close and ads
 * privacy actions share the composition's coroutine scope and the one sheet state, which is also
 * handed to the body builder.
 */
package consents

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.PaddingValues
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
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import topbar.TopBar

@Composable
fun ConsentsProfileScreenDsp(
  scaffoldState : ScaffoldState,
  inDialog : Boolean,
  isEnabled : Boolean,
  onBack : () -> Unit,
  onClickToHome : () -> Unit,
  onClickToEditProfile : () -> Unit,
) {
  if (inDialog) {
    // Dismiss requests do nothing and back press and outside taps are turned off, so the dialog
    // stays until the caller stops composing it; the platform default width is off so the content
    // can use the full window width.
    Dialog(
      onDismissRequest = {},
      properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
      )
    ) {
      DisplayConsents(
        scaffoldState,
        inDialog,
        isEnabled,
        onBack,
        onClickToHome,
        onClickToEditProfile
      )
    }
  } else
    DisplayConsents(scaffoldState, inDialog, isEnabled, onBack, onClickToHome, onClickToEditProfile)
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun DisplayConsents(
  scaffoldState : ScaffoldState,
  inDialog : Boolean,
  isEnabled : Boolean,
  onBack : () -> Unit,
  onClickToHome : () -> Unit,
  onClickToEditProfile : () -> Unit,
) {
  val context = LocalContext.current
  val coroutineScope = rememberCoroutineScope()
  // Remembered across recompositions and starting hidden, so the sheet stays closed until
  // something shows it.
  val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

  Scaffold(
    topBar = {
      TopBar(
        title = stringResource(R.string.consents),
        onBack = onBack
      )
    },
    backgroundColor = Theme.colors.background,
    content = { innerPadding ->
      ModalBottomSheetLayout(
        sheetContent = {
          val hideSheet = HideSheetAction(
            scope = coroutineScope,
            sheetState = modalBottomSheetState
          )
          ConsentActionSheet(
            onAdsPrivacy = OpenAdsPrivacyAction(
              scope = coroutineScope,
              sheetState = modalBottomSheetState,
              context = context
            ),
            onClose = hideSheet
          )
        },
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = Theme.colors.background,
      ) {
        // ModalSheetBodyLambda returns a composable function, which the trailing () calls at once.
        ModalSheetBodyLambda(
          scaffoldState,
          inDialog,
          isEnabled,
          onClickToHome,
          onClickToEditProfile,
          modalBottomSheetState
        )()
      }
    }
  )
}
