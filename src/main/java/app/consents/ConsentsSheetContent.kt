/*
 * Wraps ConsentsContent as a composable entry point, passing every argument through unchanged and
 * in order, with the sheet state given by name.
 */
package app.consents

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable

@Composable
fun ConsentsSheetContent(
  scaffoldState: ScaffoldState,
  enabled: Boolean,
  dismissible: Boolean,
  onConfirm: () -> Unit,
  onDismiss: () -> Unit,
  sheetState: ModalBottomSheetState
) {
  ConsentsContent(scaffoldState, enabled, dismissible, onConfirm, onDismiss, sheetState = sheetState)
}
