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
import app.media.MediaType
import matchheader.MatchHeaderScreen
import matchheader.MatchContentScreen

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

        ListType.MODULE_FOOTBALL_CONTENT -> {
        MatchContentScreen(
            telemetry = telemetry,
            onScrollAction = onLoginClick,
            onCloseGalleryClick = NoOpAction,
            onClickListener = { type,id ->
                if (type== MediaType.VIDEO.value){
                    navController?.navigateToVideo(id)
                }
                if (type== MediaType.GALLERY.value) {
                    navController?.navigateToGallery(id)
                }
                if (type == MediaType.NEWS.value) {
                    // News opened from match content passes null as the module id. The latest-news
                    // slider passes its own module config id instead.
                    navController?.navigateToNews(id, null)
                }
            },
            isErrorOrEmpty = isErrorOrEmptyModule,
            module = module
        )
    }



