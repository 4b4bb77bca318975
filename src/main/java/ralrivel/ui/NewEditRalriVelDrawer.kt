/*
 * Builds a scaffolded screen, with a top bar, for creating or editing a RalriVel. In edit mode it
 * first asks RalriVelViewModel to load the record by idRalriVel and then picks the content from
 * the loaded state. A successful load that carries a value shows the edit form, and a failed load
 * shows an error view whose retry reloads the record. In new mode the form is shown at once with
 * no record, and the load is never requested. Both form branches share the same view model,
 * validation view model, scaffold state and telemetry.
 */
package ralrivel.ui

import android.annotation.SuppressLint
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import analytics.DataLayerTracker
import app.ralrivel.validation.RalriVelValidationViewModel
import app.theme.ThemeHost
import topbar.TopBar
import com.weldaria.maker.common.R
import either.Either
import errors.ErrorView

@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "RememberReturnType")
@Composable
fun NewEditRalriVelDrawer(
    navController: NavController,
    scaffoldState: ScaffoldState,
    isNew: Boolean,
    idRalriVel: String,
    onBack: () -> Unit,
    viewModel: RalriVelViewModel = hiltViewModel(),
    telemetry: DataLayerTracker,
    validationViewModel: RalriVelValidationViewModel = hiltViewModel(),
) {
    if (!isNew) {
        // The call sits inside remember with no keys, so it runs only on first composition rather
        // than on every recomposition. A later change to idRalriVel alone therefore does not start
        // a new fetch.
        remember { viewModel.getRalriVel(idRalriVel = idRalriVel) }
    }

    Scaffold(content =
        {
            paddingValues ->
            if (isNew) {
                NewEditRalriVelInfo(
                    navController = navController,
                    viewModel = viewModel,
                    ralriVel = null,
                    isNew = true,
                    idRalriVel = idRalriVel,
                    scaffoldState = scaffoldState,
                    telemetry = telemetry,
                    ralriVelValidationViewModel = validationViewModel,
                )
            } else {
                // The branch follows whatever the state holds when this composes. A Right carrying
                // null matches no inner branch, so the content area stays empty, for example while
                // no record has arrived.
                when (val ralriVelEither = viewModel.ralriVelState.value.ralriVel) {
                    is Either.Right -> {
                        // The form receives the loaded record with isNew = false, unlike the
                        // new-mode branch above, which passes null.
                        ralriVelEither.value?.let { ralriVel ->
                            NewEditRalriVelInfo(
                                navController = navController,
                                viewModel = viewModel,
                                ralriVel = ralriVel,
                                isNew = false,
                                idRalriVel = idRalriVel,
                                scaffoldState = scaffoldState,
                                telemetry = telemetry,
                                ralriVelValidationViewModel = validationViewModel,
                            )
                        }
                    }
                    is Either.Left -> {
                        // The retry action fetches the same idRalriVel again.
                        ErrorView(
                            error = ralriVelEither.value,
                            onRefresh = SubmitAction(viewModel, idRalriVel),
                        )
                    }
                }
            }
        },
        backgroundColor = ThemeHost.ColorsLocal.current.background,
        topBar = {
            TopBar(
                title =
                    if (isNew) {
                        stringResource(R.string.dp_new_title)
                    } else {
                        stringResource(R.string.dp_edit_title)
                    },
                onBack = onBack,
            )
        },)
}
