/*
 * Drives one Media3 player for moment items and publishes its state through flows and live data
 * for the UI. A caller switches items with stopWithError, which detaches the old item's listeners,
 * stops the player and leaves the state Stopped. load then moves that item to Ready, attaches
 * per-item listeners and the media item whose id they filter on, and starts playback through
 * setPlaying. Images have no player media, so a one-second coroutine ticker counts their position
 * instead. The player's own state reaches playerState through a listener installed by the
 * playerHolder setter, and updatePlayButtonState turns these states into a play button state.
 */
package playback

import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import app.blaze.CoroutineUtils
import app.ads2.AdsFetcher
import app.analytics.AnalyticsEventTracker
import com.ixsafen.blazesdk.core.analytics.models.AnalyticsEvent
import app.moments.AdContent
import app.moments.ImageMomentContent
import app.moments.MediaLayerModel
import app.moments.MomentItem
import app.moments.UnknownMomentContent
import app.moments.toMediaSource
import app.view.util.createScope
import androidx.media3.common.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ixsafen.blazesdk.BlazeSDK
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Coordinates playback state for playable items.
 * It owns the lifecycle of the underlying player and exposes state flows for the UI.
 */
internal open class PlaybackController : CoroutineUtils() {
    /**
     * Read only when durationState is created, while it is still the empty list; later assignments
     * do not change that flow.
     */
    internal var queue: List<MomentItem> = emptyList()

    // 1) Establish metadata for the given playable
    fun applySource(playableItem: MomentItem) {
        // Image content sets only subtitles and leaves trackState as it was. Unknown content
        // changes neither, so the previous playable's values stay published.
        // An ad slot gets the media of its ad once the ad is loaded.
        if (playableItem.content is UnknownMomentContent) {
            (playableItem.interaction as? AdContent)?.adModel?.let { playableItem.content = it.toMediaSource() }
        }
        // Read after the swap above, so a loaded ad is handled by the branches below as whatever
        // content toMediaSource returned.
        val content = playableItem.content
        if (content is ImageMomentContent) {
            // Images carry no captions, so captions left over from the previous item are cleared.
            subtitleState.value = null
        } else if (content is MediaLayerModel) {
            // Unlike an image, a video replaces both the captions and the track URL.
            subtitleState.value = content.captionsUrl
            trackState.value = content.url
        } else if (content is UnknownMomentContent) {
            // Nothing to apply for this content type
        }
    }

    // 2) Configure first-frame signaling for playable flow
    private fun setupFirstFramePromise(
        playerHolder: PlayerHolder?,
        playable: MomentItem,
        onFirstFrameRendered: () -> Unit
    ) {
        // Without a holder nothing is attached. The holder keeps one first-frame listener: the
        // previous one is removed before the new one is added, so repeated loads do not stack
        // listeners on the player.
        if (playerHolder == null) return
        try {
            playerHolder.firstFrameListener?.let { playerHolder.player.removeListener(it) }
            playerHolder.firstFrameListener = FirstFrameListener(
                playable,
                playerHolder,
                onFirstFrameRendered,
            ).also { playerHolder.player.addListener(it) }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
    }

    /**
     * Volume 0 mutes and 1 restores full volume. The muted flag is posted even when there is no
     * holder, so volumeEvents follows the request whether or not a player exists.
     */
    fun setMuted(muted: Boolean) {
        try {
            if (muted) {
                playerHolder?.let {
                    try {
                        it.player.setVolume(0f)
                    } catch (throwable: Throwable) {
                        BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
                    }
                }
            } else {
                playerHolder?.let {
                    try {
                        it.player.setVolume(1f)
                    } catch (throwable: Throwable) {
                        BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
                    }
                }
            }
            volumeEvents.postValue(muted)
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
    }

    // 5) Track playback position/duration for image content using a coroutine ticker
    private fun startProgressTicker() {
        try {
            // Any earlier ticker is cancelled first, so two loops never advance the same position.
            progressJob?.cancel()
            // Resumes from the last published position, so pausing and playing again continues the
            // count instead of restarting it.
            var currentPosition = positionState.value.first
            val image = getCurrentPlayable()?.content as? ImageMomentContent
            // Only images get a ticker; for video the player's position listener publishes
            // progress.
            if (image != null) {
                progressJob = launch {
                    while (isActive) {
                        val position = currentPosition
                        val duration = getDuration()
                        // Example with a duration of 3000: the loop publishes 1000, 2000, 3000 and
                        // then 4000, one second apart, then finds 4000 above 3000 and completes.
                        // getProgressPercent caps that last value at 100.
                        if (position <= duration) {
                            currentPosition += 1000
                            positionState.value = Pair(currentPosition, duration)
                            delay(1000)
                        } else {
                            // The image has been shown for its duration.
                            playerState.value = PlayerState.STATE_COMPLETED
                            break
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
    }

    /** Queues an analytics event of this player. */
    fun logEvent(event: AnalyticsEvent) {
        // The tracking call runs in a coroutine launched from this controller, so the caller does
        // not wait for it.
        launch { AnalyticsEventTracker.trackEvent(event) }
    }

    fun getDuration(): Long {
        // Duration in milliseconds, the second half of positionState. It is 0 until load or a
        // position update sets it.
        return positionState.value.second
    }

    fun getProgressPercent(): Int {
        // Example: position 1500 of 6000 gives 25. With a duration of 0, 0/0 is NaN and maps to 0;
        // a positive position over 0 is infinite and, like a position past the duration, is capped
        // at 100.
        val progress = positionState.value.first / getDuration().toDouble() * 100
        return min((if (progress.isNaN()) 0.0 else progress).roundToInt(), 100)
    }

    fun load(playable: MomentItem) {
        // Runs only after stopWithError(playable) has left this same item Stopped. Any other state
        // or item makes it a no-op, so a repeated call cannot attach a second set of listeners.
        if (playableState.value !is Stopped || getCurrentPlayable() != playable) return

        playableState.value = Ready(playable)
        // An image is shown for its own duration, counted by the ticker.
        (playable.content as? ImageMomentContent)?.let {
            // Example: an image of 5 seconds starts at (0, 5000), which the ticker then counts up.
            positionState.value = Pair(0L, (it.durationSeconds * 1000).toLong())
        }
        // Only video gets player listeners and a media item; images go straight to setPlaying.
        if (getCurrentPlayable()?.content is MediaLayerModel) {
            // 2) Configure first-frame signaling for playable flow
            try {
                // isPlayingFlag stays false until this fires, which keeps updatePlayButtonState on
                // its not-yet-started branch.
                setupFirstFramePromise(playerHolder, playable) {
                    // From the first frame on, the play button toggles playback.
                    isPlayingFlag.set(true)
                    updatePlayButtonState()
                }
            } catch (throwable: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
            }

            // 3) Listen to isPlaying transitions
            try {
                // Each step has its own try, so a failure in one still lets the later listeners
                // and the media item be attached.
                setupIsPlayingListener(playerHolder, playable) {
                    updatePlayButtonState()
                }
            } catch (throwable: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
            }

            // 4) Start loading the playable
            try {
                // isPreparing becomes false when the player's current media id matches this item,
                // and true otherwise.
                loadPlayable(
                    playerHolder, playable
                ) { hasLoadableContent: Boolean ->
                    isPreparing.value = !hasLoadableContent
                }
            } catch (throwable: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
            }

            // 5) Subscribe to player position updates
            try {
                // Falls back to the duration already in positionState while the player reports
                // none. Media3 reports an unknown duration as a negative constant, which takeIf
                // rejects.
                setupPositionListener(playerHolder, playable) { currentPosition ->
                    // The duration is the player's once it knows it.
                    val duration = playerHolder?.player?.duration?.takeIf { it > 0 } ?: getDuration()
                    positionState.value = Pair(currentPosition, duration)
                }
            } catch (throwable: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
            }

            // 6) Subscribe to media item transitions
            try {
                setupMediaItemTransitionListener(playerHolder, playable) {
                    updatePlayButtonState()
                }
            } catch (throwable: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
            }

            // 7) Error handler
            try {
                // postValue lets the error arrive from any thread; if several errors come before
                // delivery, observers see only the last one.
                setupPlayerErrorListener(playerHolder, playable) { playerError ->
                    errorEvents.postValue(playerError)
                }
            } catch (throwable: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
            }

            // 8) React to play-when-ready changes at the end of the media item
            try {
                setupPlayWhenReadyListener(playerHolder, playable) {
                    playerState.value = PlayerState.STATE_IDLE
                }
            } catch (throwable: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
            }

            // Attach the media item to the player
            playerHolder?.let { it ->
                val url = when (val src = playable.content) {
                    is MediaLayerModel -> src.url
                    is ImageMomentContent, is UnknownMomentContent -> null
                }
                // The media id is this item's id; every listener above compares it with the
                // player's current media item to ignore events of other items.
                val mediaItem = url?.let {
                    MediaItem.Builder()
                        .setMediaId(playable.id)
                        .setUri(it)
                        .build()
                }
                // Without a URL there is no media item, and the player is not prepared.
                if (mediaItem != null) {
                    val p = it.player
                    p.setMediaItem(mediaItem)
                    // prepare starts loading the media; playback itself starts from setPlaying
                    // below.
                    p.prepare()
                }
            }
        }
        // Runs for every content type: video starts the player and images start the ticker.
        setPlaying(playing = true)
    }

    /**
     * Starting needs a Ready item, so start calls made while Loading or Stopped are ignored;
     * pausing has no such check.
     */
    fun setPlaying(playing: Boolean) {
        try {
            if (playing) {
                if (playableState.value !is Ready) return
                if (getCurrentPlayable()?.content is MediaLayerModel) {
                    playerHolder?.let {
                        try {
                            it.player.play()
                        } catch (throwable: Throwable) {
                            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
                        }
                    }
                }
                // Also called for video, where it only cancels a previous ticker because the
                // content is not an image.
                startProgressTicker()
            } else {
                // Pausing stops the image ticker too. Its position is kept, so a later start
                // resumes from there.
                progressJob?.cancel()
                playerHolder?.let {
                    try {
                        it.player.pause()
                    } catch (throwable: Throwable) {
                        BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
                    }
                }
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
    }

    /**
     * Cancels the ticker, releases the player, cancels its load job and drops the holder.
     * Assigning null through the setter also removes the state listener from the released player.
     */
    open fun release() {
        try {
            progressJob?.cancel()
            playerHolder?.let {
                try {
                    it.player.release()
                    it.loadJob?.cancel()
                } catch (throwable: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
                }
            }
            playerHolder = null
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
        // Outside the try, so the ads cache is cleared even when a step above threw.
        AdsFetcher.cache.clear()
    }

    /**
     * Uses the same replace-then-add pattern as the other setup methods. The holder keeps one
     * error listener, which forwards only errors raised while this item is the player's current
     * media item.
     */
    private fun setupPlayerErrorListener(
        playerHolder: PlayerHolder?,
        playable: MomentItem,
        onError: ErrorCallback
    ) {
        if (playerHolder == null) return
        try {
            playerHolder.errorListener?.let { playerHolder.player.removeListener(it) }
            playerHolder.errorListener = ErrorListener(
                playable,
                playerHolder,
                onError
            ).also {
                playerHolder.player.addListener(it)
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
    }

    /**
     * Unlike the other setup methods it has no try of its own; load wraps the call instead.
     */
    private fun setupPlayWhenReadyListener(
        playerHolder: PlayerHolder?,
        playable: MomentItem,
        onPlayWhenReady: PlayWhenReadyCallback
    ) {
        if (playerHolder == null) return
        playerHolder.playWhenReadyListener?.let { playerHolder.player.removeListener(it) }
        playerHolder.playWhenReadyListener = PlayWhenReadyListener(
            playable,
            playerHolder,
            onPlayWhenReady
        ).also {
            playerHolder.player.addListener(it)
        }
    }

    private fun setupMediaItemTransitionListener(
        playerHolder: PlayerHolder?,
        playable: MomentItem,
        onReasonChange: MediaItemTransitionCallback
    ) {
        if (playerHolder == null) return
        try {
            playerHolder.mediaItemTransitionListener?.let { playerHolder.player.removeListener(it) }
            playerHolder.mediaItemTransitionListener = MediaItemTransitionListener(
                playable,
                playerHolder,
                onReasonChange
            ).also {
                playerHolder.player.addListener(it)
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
    }

    /**
     * Besides replacing the position listener, it cancels and clears positionJob, so no job from
     * the previous setup keeps running.
     */
    private fun setupPositionListener(
        playerHolder: PlayerHolder?,
        playable: MomentItem,
        onPositionChange: PositionCallback
    ) {
        if (playerHolder == null) return
        try {
            playerHolder.positionListener?.let { playerHolder.player.removeListener(it) }
            playerHolder.positionJob?.cancel()

            playerHolder.positionJob = null

            playerHolder.positionListener = PositionListener(
                playable,
                playerHolder,
                onPositionChange
            ).also {
                playerHolder.player.addListener(it)
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
    }

    /**
     * Replaces the holder's isPlaying listener; the callback receives the player's isPlaying flag
     * only for this item.
     */
    private fun setupIsPlayingListener(
        playerHolder: PlayerHolder?,
        playable: MomentItem,
        onIsPlaying: IsPlayingCallback
    ) {
        if (playerHolder == null) return
        try {
            playerHolder.isPlayingListener?.let { playerHolder.player.removeListener(it) }
            playerHolder.isPlayingListener = IsPlayingListener(
                playable,
                playerHolder,
                onIsPlaying
            ).also {
                playerHolder.player.addListener(it)
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
    }

    /**
     * Cancels a pending check before launching a new one, so only the latest item's result reaches
     * onBufferingState.
     */
    private fun loadPlayable(
        playerHolder: PlayerHolder?,
        playable: MomentItem,
        onBufferingState: ReadyCallback
    ) {
        if (playerHolder == null) return
        try {
            playerHolder.loadJob?.cancel()
            playerHolder.loadJob = BlazeSDK.createScope(Dispatchers.Main).launch {
                // The coroutine is dispatched to the main thread, so when load runs on the main
                // thread this comparison runs after load returns, once setMediaItem has been
                // called.
                val hasLoadableContent = playable.id == playerHolder.player.currentMediaItem?.mediaId
                onBufferingState(hasLoadableContent)
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
    }

    var source: PlaybackSource? = null
    /**
     * Job of the image ticker. startProgressTicker replaces it; pausing, stopWithError and release
     * cancel it.
     */
    var progressJob: Job? = null

    var preparing: Boolean = false

    /**
     * The player of this screen. A new holder gets a listener that publishes the player's state;
     * the previous holder's listener is removed.
     */
    var playerHolder: PlayerHolder? = null
        set(holder) {
            // Detaches the previous holder's state listener first, so a replaced player no longer
            // writes into playerState.
            field?.let { old -> old.stateListener?.let { old.player.removeListener(it) } }
            field = holder
            holder?.stateListener = object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // Maps the Media3 states: STATE_ENDED becomes completed, and idle or any other
                    // value becomes idle.
                    playerState.value = when (playbackState) {
                        Player.STATE_BUFFERING -> PlayerState.STATE_BUFFERING
                        Player.STATE_READY -> PlayerState.STATE_READY
                        Player.STATE_ENDED -> PlayerState.STATE_COMPLETED
                        else -> PlayerState.STATE_IDLE
                    }
                    // Each state change also refreshes the play button, since buffering and
                    // readiness change what it shows.
                    updatePlayButtonState()
                }
            }.also { holder?.player?.addListener(it) }
        }
    /**
     * True while the player's current media item is not the loaded item. loadPlayable sets it and
     * stopWithError resets it to false.
     */
    val isPreparing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Open so a subclass can expose another flow; by default it is the same instance as
     * isPreparing. The other Ref and Flow properties below follow the same pattern for their
     * backing values.
     */
    open val preparingState: MutableStateFlow<Boolean> = isPreparing
    /**
     * Pair of position and duration in milliseconds; stopWithError resets it to (0, 0).
     */
    val positionState: MutableStateFlow<Pair<Long, Long>> = MutableStateFlow(Pair(0L, 0L))
    open val positionStateRef: MutableStateFlow<Pair<Long, Long>> = positionState
    val durationState: MutableStateFlow<List<MomentItem>> = MutableStateFlow(queue)
    open val durationStateRef: MutableStateFlow<List<MomentItem>> = durationState

    /**
     * When true, updatePlayButtonState re-posts the last playing flag instead of reading the
     * player.
     */
    var playWhenReady: Boolean = false

    /**
     * Starts as Loading(null), so getCurrentPlayable returns null until stopWithError sets an
     * item. stopWithError moves it from Loading to Stopped, and load moves it to Ready.
     */
    val playableState: MutableStateFlow<PlayableState?> = MutableStateFlow(Loading(null))
    open val playableStateRef: MutableStateFlow<PlayableState?> = playableState

    val errorEvents: MutableLiveData<Any?> = MutableLiveData()
    open val errorEventsRef: MutableLiveData<Any?> = errorEvents

    val eventsA: EventLiveData<Boolean> = EventLiveData()
    val eventsB: EventLiveData<Float> = EventLiveData()

    /**
     * Receives play button states from updatePlayButtonState, which also reads back the last value
     * when playWhenReady is set.
     */
    val playbackEvents: EventLiveData<PlayButtonState> = EventLiveData()

    /**
     * Taken from VolumeEventsHolder.events when the controller is created; setMuted posts the
     * muted flag to it.
     */
    val volumeEvents: EventLiveData<Boolean> = VolumeEventsHolder.events

    /**
     * Written by the state listener, the image ticker, the play-when-ready callback and, through
     * playerStateRef by default, stopWithError.
     */
    val playerState: MutableStateFlow<PlayerState> =
        MutableStateFlow(PlayerState.STATE_IDLE)

    open val playerStateRef: MutableStateFlow<PlayerState> = playerState

    /** Captions URL of the current video. */
    val subtitleState: MutableStateFlow<String?> = MutableStateFlow(null)

    open val subtitleStateFlow: StateFlow<String?> = subtitleState.asStateFlow()

    /** URL of the current video. */
    val trackState: MutableStateFlow<String?> = MutableStateFlow(null)

    open val trackStateFlow: StateFlow<String?> = trackState.asStateFlow()

    /**
     * False from stopWithError until the first frame of the loaded video. While false,
     * updatePlayButtonState stays on its (true, false) branch.
     */
    val isPlayingFlag: AtomicBoolean = AtomicBoolean(false)

    val stateEvents: MutableLiveData<Any?> = MutableLiveData()

    /**
     * All three states carry an item; the result is null only while no item has been set or the
     * flow holds null.
     */
    fun getCurrentPlayable(): MomentItem? {
        return when (val state = playableStateRef.value) {
            is Loading -> state.item
            is Ready -> state.item
            is Stopped -> state.item
            null -> null
        }
    }

    // Publishes the play button state derived from the current playback state
    fun updatePlayButtonState() {
        // Checks run in order and the first match wins: playWhenReady, buffering, no Ready item,
        // no first frame yet, and only then the player's isPlaying. Example: a Ready item that is
        // buffering after its first frame still gets (true, false), because buffering is checked
        // before the flag.
        try {
            val state: PlayButtonState? = if (playWhenReady) {
                // Keeps the last posted playing flag; nothing is posted if no state has been
                // posted yet.
                playbackEvents.value?.let { PlayButtonState(it.isPlaying, false) }
            } else if (playerStateRef.value == PlayerState.STATE_BUFFERING) {
                PlayButtonState(true, false)
            } else if (playableStateRef.value !is Ready) {
                PlayButtonState(true, false)
            } else if (!isPlayingFlag.get()) {
                PlayButtonState(true, false)
            } else {
                var isPlaying = false
                playerHolder?.let {
                    try {
                        if (it.player.isPlaying) {
                            isPlaying = true
                        }
                    } catch (throwable: Throwable) {
                        BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
                    }
                }
                // The second argument is true only on this branch, once the item is Ready, not
                // buffering and past its first frame.
                PlayButtonState(isPlaying, true)
            }
            if (state != null) {
                playbackEvents.postValue(state)
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
        }
    }

    /**
     * Switches the player to [playable]: the old item's listeners are removed, the player stops,
     * and the state ends as Stopped(playable), ready for load.
     */
    fun stopWithError(playable: MomentItem?) {
        val controller = this
        // A null playable is ignored.
        if (playable != null) {
            try {
                // Cancelled before the same-item check, so resuming the same item restarts the
                // ticker from the last position through setPlaying(true).
                controller.progressJob?.cancel()
                // For the same item nothing is detached; playback just resumes, which works only
                // if the item is Ready.
                if (playable == controller.getCurrentPlayable()) {
                    controller.setPlaying(true)
                    return
                }
                // Loading while the switch runs, so load and setPlaying(true) for the new item are
                // no-ops until Stopped is set at the end.
                controller.playableStateRef.value = Loading(playable)
                controller.isPlayingFlag.set(false)

                val playerHolder = controller.playerHolder
                // Each per-item listener and job is removed and cleared, so events of the old item
                // stop reaching callbacks and the next load starts from empty slots. The state
                // listener from the setter stays in place.
                if (playerHolder != null) {
                    val player = playerHolder.player

                    playerHolder.firstFrameListener?.let { player.removeListener(it) }
                    playerHolder.firstFrameListener = null

                    playerHolder.isPlayingListener?.let { player.removeListener(it) }
                    playerHolder.isPlayingListener = null

                    playerHolder.positionListener?.let { player.removeListener(it) }
                    playerHolder.positionJob?.cancel()
                    playerHolder.positionListener = null
                    playerHolder.positionJob = null

                    playerHolder.loadJob?.cancel()
                    playerHolder.loadJob = null

                    playerHolder.mediaItemTransitionListener?.let { player.removeListener(it) }
                    playerHolder.mediaItemTransitionListener = null

                    playerHolder.errorListener?.let { player.removeListener(it) }
                    playerHolder.errorListener = null

                    playerHolder.playWhenReadyListener?.let { player.removeListener(it) }
                    playerHolder.playWhenReadyListener = null
                }

                // Pauses the player and cancels the ticker; by now the item is already Loading.
                controller.setPlaying(false)

                val ph = controller.playerHolder
                ph?.let {
                    it.player.stop()
                }

                // Resets the shared state, so the new item starts at (0, 0), not preparing and
                // idle.
                controller.positionStateRef.value = Pair(0L, 0L)
                controller.isPreparing.value = false
                controller.playerStateRef.value = PlayerState.STATE_IDLE

                // Set last, because load checks for Stopped with this same item.
                controller.playableStateRef.value = Stopped(playable)
            } catch (throwable: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(throwable, null)
            }
        }
    }
}
