/*
 * Keeps the typed name and surname in local Compose state and sends them, together with the
 * session user's uuid and third-party flag, through patchFanMeUserSuspend in a composition-bound
 * coroutine. The view model's patch state drives the rest: an effect keyed on that state reacts to
 * each new result, and the save button follows its loading flag.
 */
package app.profile.edit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import either.Either
import kotlinx.coroutines.launch
import profile.ProfileViewModel
import profile.patchFanMeUserSuspend
import topbar.TopBar

/**
 * The signed-in fan's profile edit: the email shown, the name and surname edited and saved
 * through the view model's patch. A saved patch leaves through [exitEditProfile]; a failed one
 * shows a snackbar. Back runs [onPopBackStack].
 */
@Composable
fun EditProfileScreen(
    scaffoldState: ScaffoldState,
    exitEditProfile: () -> Unit,
    onPopBackStack: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // Read from the session on each recomposition; with no user the fields start empty and the
    // email line is blank.
    val user = viewModel.session.user
    // remember has no key, so the session value seeds the field once and later recompositions
    // never overwrite what the user typed.
    var name by remember { mutableStateOf(user?.name.orEmpty()) }
    var surname by remember { mutableStateOf(user?.surname.orEmpty()) }
    val scope = rememberCoroutineScope()
    // Reading .value here subscribes the composition, so a new patch result recomposes the screen
    // and restarts the effect below.
    val patchState = viewModel.patchFanMeUserState.value
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the effect's suspend block.
    val errorText = stringResource(R.string.error_unknown_text)

    // Right(null) is the state before any save.
    LaunchedEffect(patchState) {
        // showSnackbar suspends until dismissed; if the patch state changes meanwhile, the effect
        // is cancelled and restarted with the new result.
        when (val result = patchState.patchMeFan) {
            is Either.Right -> if (result.value != null) exitEditProfile()
            is Either.Left -> scaffoldState.snackbarHostState.showSnackbar(errorText)
        }
    }
    // System back runs the same callback as the top bar's back arrow.
    BackHandler(onBack = onPopBackStack)

    Column(verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.medium)) {
        TopBar(title = stringResource(R.string.edit_profile), onBack = onPopBackStack)
        Column(
            modifier = Modifier.padding(ThemeAccessors.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)
        ) {
            Text(text = user?.email.orEmpty(), color = ThemeAccessors.colors.text.secondary, style = ThemeAccessors.typography.body10)
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.first_name)) }
            )
            OutlinedTextField(
                value = surname,
                onValueChange = { surname = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.surname)) }
            )
            // Disabled while the patch state reports loading.
            Button(
                onClick = {
                    scope.launch {
                        // Without a user the uuid is sent empty and the third-party flag false;
                        // otherwise the flag is passed as the user already has it.
                        patchFanMeUserSuspend(viewModel, user?.uuid.orEmpty(), name, surname, user?.noSendDataToThirds ?: false)
                    }
                },
                enabled = !patchState.loading,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.save))
            }
        }
    }
}
