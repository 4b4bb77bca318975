/*
 * Shows one form module keyed by the preset's concatenated string: an effect seeds that key's
 * entries in the view model maps, and each recomposition reads them back to choose between result
 * snackbars, the form fields or an empty-module report. A submission goes from FormFields through
 * the sendFormAnswers callback into sendForm. sendForm then updates the same keyed maps, which
 * drives the snackbar branches. Every snackbar's dismiss action calls clearForm for the key.
 */
package app.forms

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.common.toDate
import com.weldaria.maker.common.R
import app.page.DataModuleModel
import app.forms.model.FormAnswer
import html.htmlToParagraphs
import java.util.Calendar
import kotlinx.coroutines.launch
import data.mapper.concatenate
import app.page.Preset
import snackbar.SnackbarType
import snackbar.ShowSnackbarMessage
import modules.ModuleStatus

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun FormScreen(formViewModel: FormViewModel = hiltViewModel(), module: DataModuleModel,
                preset: Preset,
                isErrorOrEmptyModule: (ModuleStatus) -> Unit,
                scaffoldState: ScaffoldState) {
    val context = LocalContext.current


    // Runs again only when the preset's key changes, resetting that key to an empty answer with
    // all flags cleared; finished starts from the module's max-responses flag.
    LaunchedEffect(preset.concatenate()) {
        formViewModel.answers[preset.concatenate()] = FormAnswer("", "", "", emptyList())
        formViewModel.sending[preset.concatenate()] = false
        formViewModel.sent[preset.concatenate()] = false
        formViewModel.failed[preset.concatenate()] = false
        formViewModel.modules[preset.concatenate()] = module
        formViewModel.finished.value = module.maxResponsesReached
    }

    val answer = formViewModel.answers[preset.concatenate()]
    val sending = formViewModel.sending[preset.concatenate()]
    val sent = formViewModel.sent[preset.concatenate()]
    val failed = formViewModel.failed[preset.concatenate()]
    val loadedForm = formViewModel.modules[preset.concatenate()]
    val answers: MutableMap<String, String> = mutableMapOf()
    if (loadedForm != null) {
        loadedForm.inputs.forEach { question ->
            answers[question.id] = ""
        }
    }

    if (sent == true) {
        // Fall back to the default text when the form has no usable sent message
        val sentMessage = loadedForm?.message
        val message =
            if (sentMessage == null || sentMessage.htmlToParagraphs().isBlank() ) stringResource(
                R.string.form_sent,
            ) else sentMessage
        ShowSnackbarMessage(
            scaffoldState = scaffoldState,
            message = message,
            actionLabel = SnackbarType.FORM.getKey(),
        ) {
            formViewModel.clearForm(preset.concatenate())
        }
    } else if (failed == true) {
        // A failure whose answer code names the max-responses exception shows the server's own
        // message and marks the form finished; any other failure shows the generic not-sent text.
        if (answer != null && answer.code == "form_max_responses_reached_exception") {
            ShowSnackbarMessage(
                scaffoldState = scaffoldState,
                message = answer.message,
            ) {
                formViewModel.clearForm(preset.concatenate())
            }
            formViewModel.finished.value = true
        } else {
            ShowSnackbarMessage(
                scaffoldState = scaffoldState,
                message = stringResource(R.string.form_not_sent_error),
                actionLabel = SnackbarType.FORM.getKey(),
            ) {
                formViewModel.clearForm(preset.concatenate())
            }
        }
    }

    // True when the form has no date range or the current time lies within it
    val isFinishedByDate = if (loadedForm != null && loadedForm.starAt != "" && loadedForm.endAt != "") {
        (loadedForm.starAt.toDate()!! <= Calendar.getInstance().time && loadedForm.endAt.toDate()!! > Calendar.getInstance().time)
    } else true

    // The date check above passes when now is at or after starAt and before endAt, and passes
    // without parsing if either string is blank; a non-blank string that toDate cannot parse makes
    // the !! throw.
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo

    // The form shows only with a connected network, inside the date window, and unless the module
    // has both reached max responses and asks to hide then; e.g. maxResponsesReached true with
    // hideIfResponsesReachMax false still renders the fields.
    if (activeNetworkInfo != null && activeNetworkInfo.isConnected && (isFinishedByDate && !(loadedForm != null && loadedForm.maxResponsesReached && loadedForm.hideIfResponsesReachMax)) ) {
        // If the module or the answer's violations are null, nothing is drawn and
        // isErrorOrEmptyModule is not called either.
        if (loadedForm != null && answer?.violations != null) {
            FormFields(formViewModel, loadedForm, preset,
                sendFormAnswers = { questions, inputs, files  ->
                    val moduleId = loadedForm.id
                    formViewModel.sending[preset.concatenate()] = true
                    formViewModel.viewModelScope.launch {
                       // Launched on viewModelScope rather than a composition scope, so the
                       // uploads and request continue if this screen leaves composition.
                       sendForm(files, formViewModel, moduleId, inputs, questions, preset.concatenate(), context)
                    }
                },
                isSending = sending == true,
                answers = answer.violations,
                sent = sent == true
            )
        }
        } else isErrorOrEmptyModule(ModuleStatus.EmptyStatus)
    }
