/*
 * A click callback whose single coroutine first hides the bottom sheet and only then starts the
 * ADS_PRIVACY settings activity, since hide() suspends until closing finishes.
 */
package consents

import android.content.Context
import android.content.Intent
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenAdsPrivacyAction(
  private val scope : CoroutineScope,
  private val sheetState : ModalBottomSheetState,
  private val context : Context,
) : () -> Unit {
  override fun invoke() {
    scope.launch {
      sheetState.hide()
      context.startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
    }
  }
}
