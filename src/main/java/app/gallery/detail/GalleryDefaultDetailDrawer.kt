/*
 * Renders a gallery detail screen in Compose. The entry composable shows a loading indicator, an
 * error view with retry, or, once a non-null gallery arrives, a themed scaffold whose body is
 * built by ShowGallery. ShowGallery stacks the title, a label row, an optional reactions bar and
 * the image list, then draws a short-lived reaction selector and, for exclusive content, a
 * branding header over them. The reaction-posted flag on the reactions view model is shared state:
 * it both shows the selector overlay and drives a two-second reset effect.
 */
package app.gallery.detail

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import app.common.utils.BrandingHeader
import app.config.AnalyticsScreen
import app.gallery.label.GalleryLabel
import app.repositories.ErrorResult
import app.repositories.ReactionsRepository.ContentFilter
import app.theme.Spacings
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import components.LoadingIndicator
import either.Either
import errors.ErrorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import model.Gallery
import model.ImageModel
import app.session.Session
import overrides.ProvideColorsOverrides
import reactions.ReactionsBar
import reactions.ReactionsSelector
import reactions.ReactionsViewModel

/**
 * Lint is suppressed because the Scaffold content lambda never takes or applies the inner padding
 * that Scaffold supplies.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun GalleryDefaultDetailDrawer(
    telemetry: DataLayerTracker,
    galleryDetailViewModel: GalleryDetailViewModel,
    isLoading: Boolean,
    gallery: Either<ErrorResult, Gallery?>,
    scaffoldState: ScaffoldState,
    reactionsViewModel: ReactionsViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onLoginClick: () -> Unit,
    onImageClick: (ImageModel, Int) -> Unit,
) {
    // The context is read here because GalleryDefaultTopBarContent takes a Context argument.
    val context = LocalContext.current
    // The scope is remembered across recompositions and handed to ReactionsBar, so coroutines
    // launched in it are cancelled once this composable leaves composition.
    val scope = rememberCoroutineScope()

    // The sheet state is created at this level, starting hidden, so it outlives recompositions of
    // ShowGallery, which passes it on to ReactionsBar.
    val bottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
        )

    // Loading wins over any result: while isLoading is true, an error or gallery already held in
    // the gallery parameter is not shown.
    when {
        isLoading -> {
            LoadingIndicator()
        }

        else -> {
            when (gallery) {
                is Either.Left -> {
                    // Retry only asks the view model to load again; the new result reaches this
                    // composable through its parameters on the next recomposition.
                    ErrorView(error = gallery.value, onRefresh = { galleryDetailViewModel.loadGalleryDetail() })
                }

                is Either.Right -> {
                    // A Right that holds null matches neither branch's content, so nothing is
                    // drawn: no loader, no error.
                    gallery.value?.let { g ->
                        LaunchedEffect(Unit) {
                            // With the Unit key, the tracking event is sent once per entry of this
                            // branch into composition; a later gallery with another title does not
                            // send again unless the branch leaves and re-enters.
                            val sectionUrl =
                                SectionUrlBuilder(
                                    AnalyticsScreen.GALLERIES_GALLERYNAME,
                                ).buildRoute(g.title, "")
                            telemetry.trackEvent(sectionUrl, null)
                        }

                        ProvideColorsOverrides(
                            colors = ThemeHost.ColorsOverridesLocal.current,
                            content = {
                                Scaffold(
                                    topBar = {
                                        GalleryDefaultTopBarContent(
                                            item = g,
                                            onBack = {
                                                onBack()
                                            },
                                            context = context,
                                        )()
                                    },
                                    backgroundColor = ThemeHost.ColorsLocal.current.background,
                                ) {
                                    // Both the sheet state hoisted above and the caller's scaffold
                                    // state go down unchanged, so the reactions bar works on state
                                    // that outlives this body.
                                    ShowGallery(
                                        bottomSheetState = bottomSheetState,
                                        scaffoldState = scaffoldState,
                                        telemetry = telemetry,
                                        reactionsViewModel = reactionsViewModel,
                                        gallery = g,
                                        galleryDetailViewModel = galleryDetailViewModel,
                                        onLoginClick = onLoginClick,
                                        onImageClick = onImageClick,
                                        scope = scope,
                                    )
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ImageList(
    imageCollection: List<ImageModel>,
    onImageClick: (ImageModel, Int) -> Unit,
) {
    val spacings: Spacings = ThemeHost.SpacingsLocal.current
    LazyColumn(verticalArrangement = Arrangement.spacedBy(spacings.size40)) {
        // With a null key, items are identified by position, so reordering the list makes each
        // slot recompose with whichever image now sits at its index.
        itemsIndexed(
            items = imageCollection,
            key = null,
            contentType = { _, _ -> null },
        ) { index, item ->
            GalleryItemLambda(imageCollection, imageCollection, onImageClick)(this, index)
        }
    }
}

@Composable
fun ShowGallery(
    gallery: Gallery,
    galleryDetailViewModel: GalleryDetailViewModel,
    reactionsViewModel: ReactionsViewModel,
    scope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    scaffoldState: ScaffoldState,
    onImageClick: (ImageModel, Int) -> Unit,
    onLoginClick: () -> Unit,
    telemetry: DataLayerTracker,
) {
    // The gallery view model's session is read only for the access-token check behind the branding
    // header at the end.
    val sessionManager: Session = galleryDetailViewModel.session
    val reactionsSession = reactionsViewModel.session

    val spacings: Spacings = ThemeAccessors.spacings
    val typography = ThemeAccessors.typography
    val colors = ThemeAccessors.colors
    val objectStyle = ThemeAccessors.objectStyle

    // Box stacks its children in order: the content column is drawn first, then the reaction
    // overlay, then the branding header, each over the ones before.
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Column(
                Modifier.padding(
                    horizontal = spacings.size40,
                    vertical = spacings.size40,
                ),
            ) {
                val title = gallery.title
                // The colours are the theme's.
                Text(text = title, color = colors.text.primary, style = typography.title30)

                Row(Modifier.padding(top = spacings.size30), verticalAlignment = Alignment.CenterVertically) {
                    val labelModifier = Modifier

                    // The arguments are positional: corner radius, modifier, content colour,
                    // background colour, then the image count shown in the label.
                    GalleryLabel(
                        objectStyle.borderRadius.card,
                        labelModifier,
                        colors.counter.content,
                        colors.counter.background,
                        gallery.totalImages,
                    )

                    // The spacer's start padding of size20 leaves the horizontal gap between the
                    // label and the category text.
                    Spacer(modifier = Modifier.padding(start = spacings.size20))
                    Text(text = gallery.category, color = colors.text.secondary, style = typography.body20)
                    Spacer(modifier = Modifier.padding(start = spacings.size20))
                    Text(text = gallery.publishedAt, color = colors.text.secondary, style = typography.body20)
                }
            }

            // The bar appears only when reactions are enabled and the configured content list
            // holds the ALL value or the GALLERIES value; with status false it stays hidden
            // whatever the list holds.
            val reactionsConfig = reactionsSession.config.reactionsConfig
            if (reactionsConfig.status &&
                (
                    reactionsConfig.content.contains(
                        ContentFilter.ALL.value,
                    ) ||
                        reactionsSession.config.reactionsConfig.content.contains(
                            ContentFilter.GALLERIES.value,
                        )
                )
            ) {
                ReactionsBar(
                    reactionsViewModel = reactionsViewModel,
                    coroutineScope = scope,
                    bottomSheetState = bottomSheetState,
                    scaffoldState = scaffoldState,
                    onLoginClick = onLoginClick,
                    contentType = ContentFilter.GALLERIES,
                    contentId = gallery.id,
                    telemetry = telemetry,
                )
            }

            // The 14.dp arrangement has just one child here, so the gaps between images come from
            // the LazyColumn's size40 spacing instead.
            Column(
                Modifier.padding(start = spacings.size40, end = spacings.size40, top = spacings.size40),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                ImageList(gallery.imageCollection, onImageClick)
            }
        }

        // Hides the reaction indicator two seconds after a reaction was posted.
        val reactionPosted = reactionsViewModel.getReactionPosted()
        // The effect restarts each time the flag changes; if the flag turns false before the delay
        // ends, the running coroutine is cancelled and the restarted one skips the reset.
        LaunchedEffect(reactionPosted) {
            // The flag is read again inside the coroutine, so when the effect restarts on a change
            // to false it does nothing.
            if (reactionsViewModel.getReactionPosted()) {
                delay(timeMillis = 2000L)
                // Writing false ends the overlay condition below, so the selector disappears about
                // 2000 ms after the flag became true.
                reactionsViewModel.reactionPosted.value = false
            }
        }

        // The overlay fills the whole Box, so it sits above the gallery content while it is
        // visible.
        val containerModifier =
            Modifier
                .fillMaxSize()

        // The transparent Surface lets the gallery show through around the animated selector while
        // the flag is true.
        if (reactionsViewModel.getReactionPosted()) {
            Surface(modifier = containerModifier, color = Color.Transparent) {
                // The value 10 is passed as the selector's height argument.
                val offset = 10
                ReactionsSelector(
                    alignment = Modifier,
                    height = offset,
                    reactionState = reactionsViewModel.selectedType.value,
                    isAnimated = true,
                )
            }
        }

        // The branding header invites a fan who is not signed in to exclusive content.
        if (gallery.exclusiveContent) {
            // Missing session data counts the same as an empty access token, so the header is
            // shown in both cases.
            if (sessionManager.sessionData?.accessToken.isNullOrEmpty()) {
                // The header gets the session config, the login callback and the tracker, so a tap
                // on it can start sign-in.
                BrandingHeader(sessionManager.config, onLoginClick, telemetry)
            }
        }
    }
}
