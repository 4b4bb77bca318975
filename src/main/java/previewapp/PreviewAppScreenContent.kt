/*
 * Renders a page preview from PreviewAppScreenViewModel, choosing between ErrorView, an
 * empty-results message and the page's grids according to the view model's loading and isEmpty
 * flags. Each grid becomes a Column tinted with its configured colour, and each of its modules
 * goes to ShowModule with the session config and a ModuleStateCallback. A LaunchedEffect reruns
 * GridUpdateCoroutine as the module-state count changes, and a BrandingHeader follows for
 * exclusive content viewed without a user id.
 */
package previewapp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import analytics.DataLayerTracker

import app.navigation.ButtonColors2

import app.common.utils.BrandingHeader

import app.authentication.login.LoginManager

import app.ui.generic.ShowModule

import app.page.PageConfig
import app.page.GenericSection

import com.weldaria.styles.ui.theme.Theme

import errors.ErrorView
import messages.MessageText

import com.weldaria.maker.common.R

@Composable
fun PreviewAppScreenContent(
    viewModel: PreviewAppScreenViewModel,
    pagePreview: PageConfig,
    navController: DataLayerTracker?,
    brandingId: String,
    pageCode: String,
    collectionViewModel: LoginManager?,
    scaffoldState: ScaffoldState,
    onBackClick: () -> Unit
) {
    // While loading is true, ErrorView's refresh calls getPagePreview again with the same
    // brandingId and pageCode, which starts a fresh request in the view model's scope.
    if (viewModel.loading.value) {
        ErrorView(onRefresh = {
            viewModel.getPagePreview(brandingId, pageCode)
        })
    } else {
        if (!viewModel.isEmpty.value) {
            val gridsList: List<GenericSection> = pagePreview.grids

            // Exclusive content shows the header while the user has no id yet
            val isBranding =
                pagePreview.exclusiveContent == true && viewModel.session.user?.uuid?.isNotEmpty() != true

            // The outer Column fills the screen and scrolls vertically, so grids stack top to
            // bottom in list order.
            Column(
                modifier = Modifier
                    .background(
                        Theme.colors.background
                    )
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top
            ) {
                for (channel: GenericSection in gridsList) {
                    // When hexToColor yields null the grid falls back to a transparent background
                    // instead of failing.
                    Column(
                        modifier = Modifier.background(
                            ButtonColors2.hexToColor(channel.config.styles.backgroundColor)
                                ?: Color.Transparent
                        ),
                        verticalArrangement = Arrangement.Top
                    ) {

                        // navController and collectionViewModel are force-unwrapped, so both must
                        // be non-null whenever any module is rendered or a NullPointerException is
                        // thrown; every preview module is passed isEnabled = false.
                        channel.modules.forEach { module ->

                            ShowModule(module = module,
                                telemetry = navController!!,
                                config = viewModel.session.config,
                                loginManager = collectionViewModel!!,
                                isEnabled = false,
                                pageName = pagePreview.id,
                                isErrorOrEmptyModule = ModuleStateCallback(viewModel, module),
                                scaffoldState = scaffoldState,
                                onAction = onBackClick,
                                preset = module.preset, metaDataCollections = pagePreview.metadataCollections,
                                pageConfig = pagePreview,
                                onLoginClick = {
                                },
                                gridConfig = channel.config,
                                )
                        }

                    }
                }

                // Keyed on the size of moduleStates, the effect is cancelled and restarted
                // whenever an entry is added or removed, but not when an entry changes without
                // altering the count.
                LaunchedEffect(key1 = viewModel.moduleStates.size) {
                    GridUpdateCoroutine(viewModel, pagePreview)
                }
            }

            // isBranding holds only when exclusiveContent is exactly true and there is no
            // non-empty uuid: exclusiveContent true with user null gives true, a uuid of "u1"
            // gives false, and exclusiveContent null gives false.
            if (isBranding) {
                BrandingHeader(
                    brandingOption = viewModel.session.config,
                    onClick = {},
                    dataLayerTracker = navController!!
                )
            }
        } else {
            // Reached only when loading is false and isEmpty is true.
            MessageText(
                text = stringResource(R.string.no_results_available)
            )
        }
    }

}
