/*
 * Renders a bottom-sheet body: a centered title, a description and two stacked full-width buttons
 * inside a padded, centered column. Both buttons launch a coroutine in the caller's scope, and
 * each coroutine first hides the sheet. After that, the first button starts an activity through
 * the given context, while the second does nothing more. If that scope is cancelled while hide is
 * suspended, the rest of the coroutine does not run, so no activity is started.
 */
package app.consents

import app.theme.buttonBackgroundColor
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.primaryTextColor as textColor
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ModalSheetContent(
  scope: CoroutineScope,
  sheetState: ModalBottomSheetState,
  context: Context
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(ThemeAccessors.spacings.medium),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Both texts are read through LocalContext.current rather than the context parameter, which is
    // used only to start the activity.
    Text(
      text = LocalContext.current.getString(R.string.consents_att_error_adjust_title),
      color = textColor(),
      textAlign = TextAlign.Center,
      style = ThemeAccessors.typography.title50
    )
    // The large padding on every side is what spaces the description away from the title above and
    // the buttons below.
    Text(
      text = LocalContext.current.getString(R.string.consents_att_error_adjust_desc),
      modifier = Modifier
        .padding(ThemeAccessors.spacings.large),
      color = textColor(),
      textAlign = TextAlign.Center,
      style = ThemeAccessors.typography.body10
    )
    // onClick cannot suspend, so the suspending hide call has to be wrapped in scope.launch.
    Button(
      onClick = {
        scope.launch {
          sheetState.hide()
          // Opens the Google Play services ads privacy settings once the sheet is hidden
          context
            .startActivity(
              Intent("com.google.android.gms.settings.ADS_PRIVACY")
            )
        }
      },
      modifier = Modifier
        .padding(
          horizontal = ThemeAccessors.spacings.extraSmall,
          vertical = ThemeAccessors.spacings.small
        )
        .fillMaxWidth()
        .height(60.dp),
      colors = ButtonDefaults.buttonColors(
        backgroundColor = buttonBackgroundColor(),
        contentColor = ThemeAccessors.colors.primaryButton.text
      ),
      content = ConsentsButtonContents.openSettings
    )
    // Uses the same padding, full width and fixed 60 dp height as the first button, with a neutral
    // background but the primary button's text color.
    Button(
      onClick = {
        scope.launch {
          // Hiding the sheet is the only effect of this button.
          sheetState.hide()
        }
      },
      modifier = Modifier
        .padding(
          horizontal = ThemeAccessors.spacings.extraSmall,
          vertical = ThemeAccessors.spacings.small
        )
        .fillMaxWidth()
        .height(60.dp),
      colors = ButtonDefaults.buttonColors(
        backgroundColor = ThemeAccessors.colors.neutralButton.background,
        contentColor = ThemeAccessors.colors.primaryButton.text
      ),
      content = ConsentsButtonContents.dismiss
    )
  }
}
