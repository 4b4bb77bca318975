/*
 * Holds the arguments a consents bottom sheet needs and, when invoked during composition, renders
 * ConsentsContent with DspConsentsForm as its body.
 */
package consents

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import app.consents.ConsentsContent

/** The body of the DSP profile consents: the profile's consents with the DSP form. */
internal class ModalSheetBodyLambda(
    private val scaffoldState: ScaffoldState,
    private val inDialog: Boolean,
    private val isEnabled: Boolean,
    private val onClickToHome: () -> Unit,
    private val onClickToEditProfile: () -> Unit,
    private val sheetState: ModalBottomSheetState,
) {
    /**
     * inDialog is passed on as dismissible, and legalAccepted is always true here; ConsentsContent
     * supplies submit and onTappedURL to the form.
     */
    @Composable
    operator fun invoke() = ConsentsContent(
        scaffoldState, enabled = isEnabled, dismissible = inDialog, onConfirm = onClickToHome,
        onDismiss = onClickToEditProfile, sheetState = sheetState,
    ) { submit, onTappedURL -> DspConsentsForm(scaffoldState, submit, onTappedURL, legalAccepted = true) }
}
