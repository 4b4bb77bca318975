package app.videodetail

import app.config.AnalyticsScreen
import android.annotation.SuppressLint
import android.content.Intent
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
import domain.ReactionContent.ContentFilter
import errors.ErrorView
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.VideoItem
import model.VideoPlatform
import app.lifecycle.LifecycleListener
import palette.ColorsOverrideProvider
import palette.ThemeColors
import player.YouTubePlayerUi
import reactions.ReactionsBar
import reactions.ReactionsLoader
import reactions.ReactionsViewModel
import either.Either
import app.common.utils.BrandingHeader
import shared.BrowserUtils
import app.theme.ThemeHost
import theme.ThemeSpacings
import theme.ThemeTypography
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import components.LoadingIndicator
import components.ThemedText

@Composable
fun PlayerError(){
    ErrorView()
}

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
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
         ) {

            Column(
                modifier = Modifier.padding(
                    horizontal = ThemeSpacings.medium,
                    vertical = ThemeSpacings.medium
                ),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                Text(
                    text = video.title,
                    color = ThemeColors.primaryText!!,
                    style = ThemeTypography.headline
                )
                Row(horizontalArrangement = Arrangement.Start) {
                    Text(
                        text = video.category.name,
                        color = ThemeColors.accent!!,
                        style = ThemeTypography.label
                    )
                    Spacer(Modifier.padding(start = ThemeSpacings.small))
                    Text(
                        text = video.date,
                        color = ThemeColors.secondaryText!!,
                        style = ThemeTypography.caption
                    )
                }
            }

            // The bar appears only when reactions are enabled and the configured content includes
            // ALL or VIDEOS.
            if(reactionsViewModel.session.appConfig.reactions.status){
                if(reactionsViewModel.session.appConfig.reactions.content.contains(ContentFilter.ALL.value()) ||
                    reactionsViewModel.session.appConfig.reactions.content.contains(ContentFilter.VIDEOS.value())) {
                    ReactionsBar(
                        reactionsViewModel, coroutineScope, bottomSheetState,
                        scaffoldState, onLoginClick,ContentFilter.VIDEOS, video.id, telemetry)
                }
            }

            Box(modifier = Modifier.padding(
                horizontal = ThemeSpacings.small,
                vertical = 0.dp
            )) {
                ThemedText(
                    text = video.description,
                    style = ThemeTypography.body,
                )
            }

            Column(
                modifier = Modifier.padding(horizontal = ThemeSpacings.medium),
                verticalArrangement = Arrangement.Top ) {
                ShowVideoPlayer(video, viewModel)

                // Runs once each time this block enters composition. The work is launched in
                // viewModelScope, so fetching the next video keeps going even if this screen
                // leaves composition first.
                LaunchedEffect(key1 = Unit) {
                    viewModel.viewModelScope.launch {
                        GetNextVideoCoroutine(video,viewModel)
                    }
                }

                Spacer(modifier = Modifier.height(ThemeSpacings.large))
                // Shows whatever nextVideoState holds and updates once the coroutine above fills
                // it in.
                VideoDetailHeader(viewModel.nextVideoState.value.video, videoVariant , onVideoClick)
                Spacer(modifier = Modifier.height(ThemeSpacings.large))
                RelatedVideos(
                    viewModel, video, videoVariant,onVideoClick)
            }

        }

        // Keyed on the posted flag, so the effect restarts whenever it flips. Once it turns true,
        // the overlay below stays up for 2000 ms and then the flag is cleared, which hides it. If
        // the flag changes earlier, the pending delay is cancelled.
        LaunchedEffect(key1 = reactionsViewModel.isReactionPosted()) {
            if (reactionsViewModel.isReactionPosted()){
                delay(2000)
                reactionsViewModel.reactionPosted.value = false
            }
        }

        // Drawn after the scrolling column inside the same Box, so the transparent overlay sits on
        // top of the content.
        if (reactionsViewModel.isReactionPosted()){
            Surface(modifier = Modifier.fillMaxSize(), color = Color.Transparent,) {
                ReactionsLoader(
                    Modifier, 10,
                    reactionsViewModel.selectedType(),
                    true
                )
            }
        }

        if (video.requiresLogin){
            // A null user, a null token and an empty token all count as logged out and show the
            // header.
            if(viewModel.session.user?.token?.isNotEmpty() != true){
                BrandingHeader(viewModel.session.appConfig, onLoginClick, telemetry)
            }
        }
    }
}


@Composable
fun ShowVideoPlayer(video: VideoItem, viewModel: VideoDetailViewModel){

    val context = LocalContext.current
    var webView:WebView? = null
    if (video.source != null){
        if (video.source.platform == VideoPlatform.YOUTUBE){
            // Remembered so recompositions reuse the same player view. Likewise, initialize runs
            // only once per entry into composition.
            val playerView = remember { YouTubePlayerView(context) }
            // Remember whether initializing the player failed
            val isError = remember {
                try {
                    val youTubeListener = object : AbstractYouTubePlayerListener() {
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            // The video is passed under "video_extra"; FullScreenActivity has to
                            // read that same key.
                            val onFullScreen = {
                                val intent = Intent(context,FullScreenActivity::class.java)
                                intent.putExtra("video_extra", video)
                                context.startActivity(intent)
                            }

                            // creating custom ui
                            val customPlayerUi =
                                YouTubePlayerUi(playerView, youTubePlayer, onFullScreen)
                            playerView.setCustomPlayerUi(customPlayerUi.root)

                            val videoId = video.source.videoId
                            // cueVideo loads the video at 0 seconds without starting playback.
                            youTubePlayer.cueVideo(videoId, 0f)
                        }
                    }

                    // The native YouTube controls are turned off because the custom UI set above
                    // provides them.
                    val options = IFramePlayerOptions.Builder().controls(0).build()

                    playerView.initialize(youTubeListener, options)
                    // The remembered value is false on success and true if initialize throws.
                    false
                } catch (e: Throwable) {
                    // If an exception is thrown, set the error state to true
                    true
                }
            }


            // Forwards lifecycle events to the player. ON_DESTROY releases it.
            LifecycleListener { _, event ->
                when (event) {
                    Lifecycle.Event.ON_STOP -> playerView.onStop()
                    Lifecycle.Event.ON_RESUME -> playerView.onResume()
                    Lifecycle.Event.ON_DESTROY -> playerView.release()
                    else -> {}
                }
            }

            // Display the YouTube player view or the error message depending on the error state
            if (isError) {
                PlayerError()
            } else {
                // Before returning the player view, the factory switches the process default
                // locale and the app resources to the view model's language code. This affects the
                // whole app, not just the player.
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
            // OTHER sources render nothing at all, not even the error view.
            if(video.source.platform == VideoPlatform.OTHER) return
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
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            settings.allowContentAccess = true
                            // Keeps the default user agent when the package name is empty.
                            val appPackage: String = BrowserUtils.getAppPackageName(it)
                            if (appPackage.isNotEmpty()) {
                                settings.userAgentString = appPackage
                            }
                            // Any platform other than YOUTUBE or OTHER is loaded as a Vimeo embed
                            // built from videoId.
                            val url = "https://player.vimeo.com/video/${video.source.videoId}"
                            if (url.isNotEmpty()) {
                                loadUrl(url)
                            }
                            // The reference is stored here and in update so the ON_DESTROY handler
                            // below can reach the WebView.
                            webView = this
                        }
                    }
                )
                LifecycleListener { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Child views are removed before destroy.
                        webView?.removeAllViews()
                        webView?.destroy()
                    }
                }
            }
        }
    }else{
        // A video with no source shows the error view instead of a player.
        PlayerError()
    }

}




/**
 * Suppressed because the Scaffold content lambda below ignores its padding parameter.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun VideoDetailDrawer(
    telemetry: DataLayerTracker,
    viewModel: VideoDetailViewModel,
    videoVariant: CardKeyGroup,
    scaffoldState: ScaffoldState,
    reactionsViewModel: ReactionsViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onLoginClick: () -> Unit,
    onVideoClick: (VideoItem?) -> Unit
) {
    val videoDetail = viewModel.videoDetailState.value.video
    // Loading is checked first, so a previous result stays hidden while a reload is in progress.
    val loading = viewModel.videoDetailState.value.loading
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The sheet starts hidden.
    val modalSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    when {
        loading -> {
            LoadingIndicator()
        }
        videoDetail is Either.Right -> {
            // A Right holding null renders nothing.
            videoDetail.value?.let { video ->
                LaunchedEffect(Unit) {
                    // Tracked once per entry into composition. The route uses the slug with an
                    // empty second segment.
                    telemetry.trackEvent(SectionUrlBuilder(AnalyticsScreen.VIDEOS_SLUG).buildRoute(video.slug, ""), null)
                }

                ColorsOverrideProvider(ThemeHost.ColorsOverridesLocal.current) {
                    val colors = ThemeHost.ColorsLocal.current
                    val backgroundGradient = colors.background

                    Scaffold(
                        topBar = { ReactionsTopBar(video = video, onBack, context, video) },
                        backgroundColor = backgroundGradient,
                    ) {
                        VideoDetailScaffoldContent(
                            modalSheetState,
                            scaffoldState,
                            telemetry,
                            reactionsViewModel,
                            video,
                            videoVariant,
                            viewModel,
                            coroutineScope,
                            onVideoClick,
                            onLoginClick
                        )
                    }

                }
            }
        }
        videoDetail is Either.Left -> {
            ErrorView(
                videoDetail.value
            ) {
                // Retry runs ModuleHeaderModel in viewModelScope.
                viewModel.viewModelScope.launch {
                    ModuleHeaderModel(viewModel)
                }
            }
        }
    }
}
