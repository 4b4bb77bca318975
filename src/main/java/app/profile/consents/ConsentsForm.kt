package app.profile.consents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.ScaffoldState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.onboarding.model.ConsentItem
import app.repositories.ErrorResult
import app.repositories.getMessageText
import com.weldaria.maker.common.R
import either.Either

/**
 * The consents a user is asked for, each with its checkbox (pre-set from the user's current
 * choice), the legal conditions' box (pre-set when they were accepted; its text opens them), and
 * the save button, enabled once the legal conditions and every mandatory consent are ticked. Saving
 * hands over the ids ticked and those left unticked.
 */
@Composable
fun ConsentsForm(
    items: List<ConsentItem>,
    legalAccepted: Boolean,
    loading: Boolean,
    onTappedLegal: () -> Unit,
    onSave: (given: List<ConsentItem>, refused: List<ConsentItem>) -> Unit,
) {
    val choices = remember(items.map { it.id to it.selected }) {
        mutableStateMapOf(*items.map { it.id to it.selected }.toTypedArray())
    }
    val legal = remember(legalAccepted) { mutableStateOf(legalAccepted) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        if (loading) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
        items.forEach { item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = choices[item.id] == true, onCheckedChange = { choices[item.id] = it })
                Column {
                    Text(if (item.mandatory) "${item.name} *" else item.name)
                    if (item.description.isNotEmpty()) Text(item.description)
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = legal.value, onCheckedChange = { legal.value = it })
            Text(
                stringResource(R.string.legal_conditions_text),
                Modifier.clickable(onClick = onTappedLegal),
                textDecoration = TextDecoration.Underline,
            )
        }
        Button(
            onClick = {
                val (given, refused) = items.partition { choices[it.id] == true }
                onSave(given, refused)
            },
            enabled = !loading && legal.value && items.isNotEmpty() && items.none { it.mandatory && choices[it.id] != true },
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        ) { Text(stringResource(R.string.lbl_save)) }
    }
}

/** Once a save's result is in, a put result submits and a failure shows its message. */
@Composable
fun ConsentsSavedEffect(saved: Either<ErrorResult, Unit?>, scaffoldState: ScaffoldState, submit: () -> Unit) {
    LaunchedEffect(saved) {
        when (saved) {
            is Either.Right -> if (saved.value != null) submit()
            is Either.Left -> scaffoldState.snackbarHostState.showSnackbar(saved.value.getMessageText())
        }
    }
}
