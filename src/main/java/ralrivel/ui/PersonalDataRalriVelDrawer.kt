/*
 * Composes a screen that shows a subscriber's personal data together with their pass. On first
 * composition it starts four loads on the view model and then renders from that view model's state
 * holders. Personal data is checked first. Only when it succeeded does the pass state choose
 * between the info content and an error view. Each error view has a retry, and the personal data
 * retry repeats only getPersonalData, not the pass load.
 */
package ralrivel.ui

import android.annotation.SuppressLint
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.ralrivel.validation.PersonalDataRalriVelValidationViewModel
import app.theme.ThemeHost
import com.weldaria.maker.common.R
import errors.ErrorView
import either.Either
import kotlinx.coroutines.launch
import topbar.TopBar

/**
 * Suppresses the lint warnings for the content lambda ignoring the Scaffold padding and for
 * remember blocks whose results are discarded.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "RememberReturnType")
@Composable
fun PersonalDataRalriVelDrawer(
    navController: NavController,
    scaffoldState: ScaffoldState,
    idRalriVel: String,
    onBack: () -> Unit,
    viewModel: RalriVelViewModel = hiltViewModel(),
    validationViewModel: PersonalDataRalriVelValidationViewModel = hiltViewModel()
) {
    // Each load is started only once, on first composition
    remember {
        // remember has no keys, so a different idRalriVel on recomposition does not start any
        // of these loads again.
        viewModel.getRalriVel(idRalriVel)
    }
    remember {
        viewModel.getPersonalData(idRalriVel)
    }
    remember {
        viewModel.getCountries()
    }
    remember {
        viewModel.getStreetTypes()
    }

    // personalDataState and ralriVelState must both hold a value before content composes, or !!
    // throws.
    Scaffold(
        topBar = {

            TopBar(
                title = stringResource(id = R.string.dp_edit_subscriber_data),
                onBack =  onBack
            )
           },
        backgroundColor = ThemeHost.ColorsLocal.current.background,
        content = {
            when (val personalData = viewModel.personalDataState.value!!.ralriVelPersonalData) {
                is Either.Right -> {
                    // A Right holding null composes nothing here: no content and no error view.
                    // The screen then stays blank until the state changes.
                    personalData.value?.let {
                        // The pass state is read only inside a successful personal data result, so
                        // a personal data error hides any pass error.
                        when (val ralriVel = viewModel.ralriVelState.value!!.ralriVel) {
                            is Either.Right -> {
                                ralriVel.value?.let {
                                    // The enclosing let blocks already found both values non-null.
                                    // Their it parameters go unused, so the values are read again
                                    // through !!.
                                    personalDataRalriVelInfo(
                                        navController = navController,
                                        viewModel = viewModel,
                                        fieldsEnabled = false,
                                        scaffoldState = scaffoldState,
                                        ralriVelSubscriber = personalData.value!!,
                                        primaryRalriVel = ralriVel.value!!,
                                        validationViewModel = validationViewModel

                                    )
                                }
                            }
                            is Either.Left -> {
                                // Asked again only on retry, not on each recomposition.
                                ErrorView(ralriVel.value, onRefresh = SubmitAction(viewModel, idRalriVel))
                            }
                        }
                    }
                }
                is Either.Left -> ErrorView(
                    personalData.value,
                    onRefresh = {
                        viewModel.getPersonalData(idRalriVel)
                    }
                )
            }
        }
    )
}
