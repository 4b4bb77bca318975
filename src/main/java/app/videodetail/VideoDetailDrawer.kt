/*
 * Renders a video detail screen in Jetpack Compose. VideoDetailDrawer reads the view model's
 * detail state and shows one of three things: a loading indicator, an error view with retry, or a
 * themed Scaffold whose body it hands to VideoDetailScaffoldContent. ShowVideo lays out the detail
 * body: title, category and date, an optional reactions bar, the excerpt, the player, the next
 * video and the related videos. ShowVideoPlayer picks a YouTube player view, a Vimeo WebView embed
 * or an error view from the video's source. Launched effects ask the view model to load the next
 * and related videos, and recomposition reads the results back from its state.
 */
package app.videodetail

import app.config.AnalyticsScreen
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import app.gallery.models.GalleryAction
import app.gallery.ui.GalleryTopBar
import sharing.share
import video.ui.VideoHighlightedNoColor
import android.content.res.Configuration
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.listkeys.CardKeyGroup
import com.weldaria.maker.common.video.ui.detailvideo.FullScreenActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.repositories.ReactionsRepository.ContentFilter
import errors.ErrorView
import java.util.Locale
import androidx.compose.ui.res.stringResource
import com.weldaria.maker.common.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.VideoItem
import model.VideoProvider
import app.lifecycle.LifecycleListener
import overrides.ProvideColorsOverrides
import player.YouTubePlayerUi
import reactions.ReactionsBar
import reactions.ReactionsSelector
import reactions.ReactionsViewModel
import either.Either
import app.common.utils.BrandingHeader
import app.theme.ThemeHost
import app.theme.ThemeAccessors
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import components.LoadingIndicator
import components.ThemedText

/**
 * Shared fallback for the player area. It is shown when a video has no source or when initialising
 * the YouTube player threw.
 */
@Composable
fun PlayerError(){
    ErrorView()
}

/**
 * Builds the scrollable detail body for one video, with the reaction overlay and the login header
 * stacked above it in an outer Box. The reactions arguments and telemetry are only forwarded to
 * ReactionsBar and BrandingHeader.
 */
@Composable
fun ShowVideo(
    video: VideoItem,
    viewModel: VideoDetailViewModel,
    videoVariant: CardKeyGroup,
    reactionsViewModel: ReactionsViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    scaffoldState: ScaffoldState,
    onVideoClick: (videoClicked: VideoItem?) -> Unit,
    onLoginClick: () -> Unit,
    telemetry: DataLayerTracker
){
    Box(modifier = Modifier.fillMaxSize()) {
        // Only this column scrolls. The overlay and branding header drawn later in the Box stay
        // fixed on top of it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
         ) {

            Column(
                modifier = Modifier.padding(
                    horizontal = ThemeAccessors.spacings.medium,
                    vertical = ThemeAccessors.spacings.medium
                ),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                Text(
                    text = video.title,
                    color = ThemeAccessors.colors.text.primary,
                    style = ThemeAccessors.typography.title30
                )
                Row(horizontalArrangement = Arrangement.Start) {
                    Text(
                        text = video.category.name,
                        color = ThemeAccessors.colors.accent,
                        style = ThemeAccessors.typography.text10m
                    )
                    Spacer(Modifier.padding(start = ThemeAccessors.spacings.small))
                    Text(
                        text = video.publishDate,
                        color = ThemeAccessors.colors.text.secondary,
                        style = ThemeAccessors.typography.body20
                    )
                }
            }

            // The bar needs reactions switched on in the config, and the config's content list
            // must name either ALL or VIDEOS. A list holding only the ALL value still shows it.
            if(reactionsViewModel.session.config.reactionsConfig.status){
                if(reactionsViewModel.session.config.reactionsConfig.content.contains(ContentFilter.ALL.value) ||
                    reactionsViewModel.session.config.reactionsConfig.content.contains(ContentFilter.VIDEOS.value)) {
                    ReactionsBar(
                        reactionsViewModel, coroutineScope, bottomSheetState,
                        scaffoldState, onLoginClick,ContentFilter.VIDEOS, video.id, telemetry)
                }
            }

            Box(modifier = Modifier.padding(
                horizontal = ThemeAccessors.spacings.small,
                vertical = 0.dp
            )) {
                ThemedText(
                    text = video.excerpt,
                    style = ThemeAccessors.typography.body10,
                )
            }

            Column(
                modifier = Modifier.padding(horizontal = ThemeAccessors.spacings.medium),
                verticalArrangement = Arrangement.Top ) {
                ShowVideoPlayer(video, viewModel)

                // Keyed on Unit, so loadNextVideo runs once when this point enters composition. It
                // does not run again if a different video is passed while it stays composed.
                LaunchedEffect(key1 = Unit) {
                    viewModel.loadNextVideo(video)
                }

                Spacer(modifier = Modifier.height(ThemeAccessors.spacings.large))
                // Only a Right next-video state yields a video. Left, or any other state, passes
                // null, and VideoDetailHeader then draws nothing.
                VideoDetailHeader((viewModel.nextVideoState.value.video as? Either.Right)?.value, videoVariant , onVideoClick)
                Spacer(modifier = Modifier.height(ThemeAccessors.spacings.large))
                RelatedVideos(
                    viewModel, video, videoVariant,onVideoClick)
            }

        }

        // Restarts whenever the posted flag changes. When it turns true, it waits 2000 ms and then
        // clears the flag, which removes the overlay below. When it turns false, the effect
        // restarts and does nothing.
        LaunchedEffect(key1 = reactionsViewModel.getReactionPosted()) {
            if (reactionsViewModel.getReactionPosted()){
                delay(2000)
                reactionsViewModel.reactionPosted.value = false
            }
        }

        // Drawn after the scrolling column in the same Box, so the animated selector covers the
        // content while the flag is set.
        if (reactionsViewModel.getReactionPosted()){
            Surface(modifier = Modifier.fillMaxSize(), color = Color.Transparent,) {
                ReactionsSelector(
                    height = 10,
                    alignment = Modifier,
                    isAnimated = true,
                    reactionState = reactionsViewModel.getSelectedType()
                )
            }
        }

        if (video.exclusiveContent){
            // A null session, a null token and an empty token all count as logged out and show the
            // header.
            if(viewModel.session.sessionData?.accessToken?.isNotEmpty() != true){
                BrandingHeader(viewModel.session.config, onLoginClick, telemetry)
            }
        }
    }
}


@Composable
fun ShowVideoPlayer(video: VideoItem, viewModel: VideoDetailViewModel){

    val context = LocalContext.current
    // A plain local, not remembered, so each recomposition starts it at null. The WebView factory
    // and update lambdas assign it, and the destroy listener reads it.
    var webView:WebView? = null
    // A null source skips both player kinds and shows PlayerError.
    if (video.source != null){
        if (video.source.provider == VideoProvider.YOUTUBE){
            // Remembered so recompositions reuse the same player view. Likewise, initialize runs
            // only once per entry into composition.
            // The served player initialises itself unless told not to, and then refuses initialize below.
            val playerView = remember { YouTubePlayerView(context).apply { enableAutomaticInitialization = false } }
            // Remember whether initializing the player failed
            val isError = remember {
                // Runs once because it sits inside remember. It yields false when initialize
                // returns normally and true when anything is thrown, and that choice decides
                // between the player and PlayerError.
                try {
                    val youTubeListener = object : AbstractYouTubePlayerListener() {
                        // Called once the embedded player is ready. It attaches the custom UI,
                        // whose full-screen action opens FullScreenActivity, then cues the video
                        // at second 0, which loads it without starting playback.
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            // The video's YouTube code is passed under "video_extra"; FullScreenActivity
                            // has to read that same key.
                            val onFullScreen = {
                                val intent = Intent(context,FullScreenActivity::class.java)
                                intent.putExtra("video_extra", video.source.code)
                                context.startActivity(intent)
                            }

                            // creating custom ui
                            val customPlayerUi =
                                YouTubePlayerUi(playerView, youTubePlayer, onFullScreen)
                            playerView.setCustomPlayerUi(customPlayerUi.root)

                            val videoId = video.source.code
                            youTubePlayer.cueVideo(videoId, 0f)
                        }
                    }

                    // Hides the IFrame player's own controls, because the custom UI set in onReady
                    // provides them.
                    val options = IFramePlayerOptions.Builder().controls(0).build()

                    playerView.initialize(youTubeListener, options)
                    false
                } catch (e: Throwable) {
                    // If an exception is thrown, set the error state to true
                    true
                }
            }


            // Forwards STOP and RESUME to the player view, releases it on DESTROY, and ignores
            // every other lifecycle event.
            LifecycleListener { owner, event ->
                when (event) {
                    Lifecycle.Event.ON_STOP -> playerView.onStateChanged(owner, event)
                    Lifecycle.Event.ON_RESUME -> playerView.onStateChanged(owner, event)
                    Lifecycle.Event.ON_DESTROY -> playerView.release()
                    else -> {}
                }
            }

            // Display the YouTube player view or the error message depending on the error state
            if (isError) {
                PlayerError()
            } else {
                // The factory runs when the AndroidView is first created. Before returning the
                // remembered player view, it sets the process-wide default Locale and updates this
                // context's resources to the view model's language code.
                AndroidView(factory = { context ->
                    val configuration = context.resources
                    val newLocale = Locale(viewModel.language.code)
                    val config = Configuration(configuration.configuration)
                    context.createConfigurationContext(configuration.configuration)
                    Locale.setDefault(newLocale)
                    config.setLocale(newLocale)
                    context.resources.updateConfiguration(config, configuration.displayMetrics)
                    playerView
                }
                )
            }

        }else {
            // OTHER sources return from the composable before drawing anything, so no player and
            // no error view appear.
            if(video.source.provider == VideoProvider.OTHER) return
            // Fills the available width at a 16:9 ratio, so a width of 320 dp gives a height of
            // 180 dp, inside 16 dp of vertical padding.
            Box(modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxSize()
                .aspectRatio(16/9f, false)) {
                AndroidView(
                    update = {
                        webView = it
                    },
                    factory = {
                        WebView(it).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            alpha = 0.99f
                            // JavaScript and DOM storage are turned on for the page loaded below.
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            settings.allowContentAccess = true
                            // When the context has a package name, the user agent string is
                            // replaced by it outright. With an empty name, WebView's default agent
                            // stays.
                            val appPackage: String = it.packageName.orEmpty()
                            if (appPackage.isNotEmpty()) {
                                settings.userAgentString = appPackage
                            }
                            // Any platform other than YOUTUBE or OTHER is loaded as a Vimeo embed
                            // built from the video's code.
                            val url = "https://player.vimeo.com/video/${video.source.code}"
                            if (url.isNotEmpty()) {
                                loadUrl(url)
                            }
                            webView = this
                        }
                    }
                )
                // On DESTROY, detaches any child views and destroys the WebView that webView
                // currently points to. If it is null, both calls are skipped.
                LifecycleListener { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        webView?.removeAllViews()
                        webView?.destroy()
                    }
                }
            }
        }
    }else{
        PlayerError()
    }

}




/**
 * Top-level video detail screen that switches on the view model's detail state. The loading check
 * comes first, so while loading is true neither a Right nor a Left result is shown.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun VideoDetailDrawer(
    telemetry: DataLayerTracker,
    viewModel: VideoDetailViewModel,
    videoVariant: CardKeyGroup,
    scaffoldState: ScaffoldState,
    reactionsViewModel: ReactionsViewModel = hiltViewModel(),
    onBackPress: () -> Unit,
    onLoginClick: () -> Unit,
    onVideoClick: (VideoItem?) -> Unit
) {
    // Both values are read from the state's value, so the screen recomposes when the view model
    // replaces its detail state.
    val videoDetail = viewModel.videoDetailState.value.video
    val loading = viewModel.videoDetailState.value.loading
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val modalSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    when {
        loading -> {
            LoadingIndicator()
        }
        videoDetail is Either.Right -> {
            // A Right holding null draws nothing at all.
            videoDetail.value?.let { video ->
                LaunchedEffect(Unit) {
                    // Keyed on Unit, so one screen event is tracked per entry into composition.
                    // The route is built from the videos slug section and this video's slug, with
                    // an empty second argument.
                    telemetry.trackEvent(SectionUrlBuilder(AnalyticsScreen.VIDEOS_SLUG).buildRoute(video.slug, ""), null)
                }

                // Colors read inside this block, such as the background passed to Scaffold, come
                // from the current overrides.
                ProvideColorsOverrides(ThemeHost.ColorsOverridesLocal.current) {
                    val colors = ThemeHost.ColorsLocal.current
                    val backgroundGradient = colors.background

                    Scaffold(
                        topBar = { ReactionsTopBar(video = video, onBackPress, context) },
                        backgroundColor = backgroundGradient,
                    ) {
                        // VideoDetailScaffoldContent returns a composable lambda, which is invoked
                        // here with the Scaffold's content padding.
                        VideoDetailScaffoldContent(
                            reactionsViewModel,
                            modalSheetState,
                            video,
                            viewModel,
                            videoVariant,
                            coroutineScope,
                            scaffoldState,
                            onVideoClick,
                            onLoginClick,
                            telemetry
                        )(it)
                    }

                }
            }
        }
        // Shows the Left error value with a retry action.
        videoDetail is Either.Left -> {
            ErrorView(
                videoDetail.value
            ) {
                // Retry loads the video again in viewModelScope.
                viewModel.loadVideoDetail()
            }
        }
    }
}


/** The next video, once the view model has loaded one, as a highlighted card under its heading. */
@Composable
fun VideoDetailHeader(video: VideoItem?, videoVariant: CardKeyGroup, onVideoClick: (VideoItem?) -> Unit) {
    // Renders nothing until a next video exists.
    if (video == null) return
    Column(verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)) {
        Text(stringResource(R.string.next_video), style = ThemeAccessors.typography.title30, color = ThemeAccessors.colors.text.primary)
        VideoHighlightedNoColor(video, videoVariant, onVideoClick)
    }
}

/** The videos of the video's category that the view model loads, other than the video itself, as cards. */
@Composable
fun RelatedVideos(viewModel: VideoDetailViewModel, video: VideoItem, videoVariant: CardKeyGroup, onVideoClick: (VideoItem?) -> Unit) {
    // Keyed on the video id, so opening a different video reloads the list for that video's
    // category id.
    LaunchedEffect(video.id) {
        viewModel.loadRelatedVideos(video.category.id)
    }
    // Drops the current video from the list. For a loaded list of a, b and c while viewing b, the
    // cards show a and c. A list holding only the current video ends up empty, and nothing is
    // drawn.
    val related = viewModel.relatedVideosState.value.filter { it.id != video.id }
    if (related.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.medium)) {
        Text(stringResource(R.string.related_videos), style = ThemeAccessors.typography.title30, color = ThemeAccessors.colors.text.primary)
        related.forEach { item -> VideoHighlightedNoColor(item, videoVariant, onVideoClick) }
    }
}

/** The video detail's top bar: back and, when the video has a web address, share. */
@Composable
fun ReactionsTopBar(video: VideoItem, onBack: () -> Unit, context: Context) {
    // The share action is offered only for a non-empty webUrl. Otherwise the bar gets an empty
    // action list and keeps only the back click.
    GalleryTopBar(
        actions = if (video.webUrl.isNotEmpty()) {
            listOf(GalleryAction.Item(R.drawable.ic_share_2) { share(context, video.webUrl) })
        } else emptyList(),
        onClick = onBack
    )
}
