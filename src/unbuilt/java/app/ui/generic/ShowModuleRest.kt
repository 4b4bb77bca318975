// The rest of ShowModule (ShowModuleKt.kt): the branches of its `when (module.moduleType)` whose
// drawers are not in the build yet, with the imports they need. Each branch goes back into
// ShowModule's when, before `else`, once its drawer is in (as ViewModelFactoryRest.kt waits for
// ViewModelFactory.kt).
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import analytics.SectionUrlBuilder
import app.common.utils.contrastingTextColor
import app.config.AppSection
import app.navigation.navigateToGallery
import matchheader.MatchHeaderScreen

        ListType.MODULE_FOOTBALL_HEADER -> {
            MatchHeaderScreen(
                telemetry = telemetry,
                pageConfig = pageConfig,
                module = module,
                onNavigateBack = {
                    navController?.popBackStack()
                },
                navController = navController,
                isErrorOrEmpty = isErrorOrEmptyModule
            )
        }
