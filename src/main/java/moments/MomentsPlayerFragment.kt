/*
 * Runs a full-screen player for a list of moments inside a host activity. onViewCreated reads the
 * arguments, passes them to the view model, wires the close and sound buttons, and then either
 * shows the first-time slide or calls setupPlayer. setupPlayer builds the pager and the single
 * player, starts the collectors and observers, and asks the view model to load the moments, which
 * later come back to updateUi and startAt. The page-change callback is registered only between
 * onResume and onPause. Closing, CTA taps and teardown are reported to the host through local
 * broadcasts.
 */
package moments

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.playback.MomentsPlaylistViewModel
import analytics.playback.trackCtaClick
import app.args.FirstTimeSlideFragmentArgs
import app.args.MomentsFragmentArgs
import app.blaze.actions.ResultDispatcher
import app.moments.MomentItem
import app.player.PlayerViewHolder
import app.stories.grid.GridLazyInitializer
import app.util.BlazeHelpers
import app.view.util.applyButtonTheme
import com.google.gson.Gson
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.core.base_classes.ErrorReporter
import com.ixsafen.blazesdk.databinding.BlazeLayoutMomentsBinding
import kotlinx.coroutines.launch
import playback.ExoPlaybackSource
import playback.PlaybackOptions

/**
 * The moments player: a vertical pager of the entry's moments sharing one player, with like,
 * share, CTA, mute and interaction controls. The host activity shows it with
 * [MomentsFragmentArgs] under "moment_fragment_args".
 */
internal class MomentsPlayerFragment : ErrorReporter<BlazeLayoutMomentsBinding>(MomentsBindingInflater) {

    /**
     * Assigned in onViewCreated, so any code running before that must check isInitialized, as the
     * lifecycle callbacks below do.
     */
    lateinit var viewModel: MomentsPlaylistViewModel
    /**
     * Stays null until setupPlayer runs; while it is null, updateUi returns without doing
     * anything.
     */
    var pagerAdapter: MomentPlayerAdapter? = null
    /**
     * Stays null when the fragment was opened without arguments, and onDestroy reads that null as
     * "nothing was started".
     */
    var fragmentArgs: MomentsFragmentArgs? = null

    /** Set once the pager has been placed on the first moment. */
    var hasStarted = false

    /**
     * One holder is moved from page to page by updateUi instead of each page having its own
     * player.
     */
    private var playerViewHolder: PlayerViewHolder? = null
    /**
     * Registered on the pager in onResume and removed in onPause; startAt also calls it directly.
     */
    private val pageChangeCallback = MomentsPageChangeListener(this)
    /**
     * Listens for "dismiss_running_player" from the time onViewCreated passes the argument check
     * until onDestroy.
     */
    private val dismissPlayerReceiver = DismissPlayerReceiver(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[MomentsPlaylistViewModel::class.java]

        val args = arguments?.let {
            // Versions above TIRAMISU use the typed getParcelable. Older ones read a plain
            // Parcelable and cast it, so an object of the wrong type also gives null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("moment_fragment_args", MomentsFragmentArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("moment_fragment_args") as? MomentsFragmentArgs
            }
        }
        fragmentArgs = args
        // Without args there is nothing to play.
        if (args == null) {
            activity?.finish()
            return
        }
        // These are set before setupPlayer calls loadMoments, which depends on them.
        with(viewModel) {
            entryId = args.entryId
            selectedEntryId = args.momentId
            startTrigger = args.momentStartTrigger
            cachingLevel = args.cachingLevel
            playerTheme = args.theme
        }
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(dismissPlayerReceiver, IntentFilter("dismiss_running_player"))

        binding?.run {
            root.setBackgroundColor(args.theme.backgroundColor)
            blazeMomentsCloseButton.setOnClickListener { closePlayer(EventExitTrigger.SWIPE_DOWN) }
            blazeMomentsSoundButton.setOnClickListener {
                // A mute state that is still null counts as unmuted, so the first tap sends true.
                viewModel.onAudioToggled(viewModel.volumeEvents.value != true)
            }
        }

        // The first visit shows the first-time slide when the theme asks for it; its CTA then
        // starts the player.
        val isVisited = try {
            // If the preference is missing, cannot be parsed or parses to null, the player counts
            // as not yet visited.
            Gson().fromJson(
                BlazeHelpers.prefs?.getString("shared_preferences_moments_player_visited", ""),
                Boolean::class.javaObjectType,
            )
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
            null
        } ?: false
        // The flag is written as visited before the check below, so the slide appears at most
        // once, even if the screen is left before its CTA is tapped.
        BlazeHelpers.prefs?.edit()?.putString("shared_preferences_moments_player_visited", Gson().toJson(true))?.apply()
        val firstTimeSlide = args.theme.firstTimeSlide
        val binding = binding
        if (!isVisited && firstTimeSlide.show && binding != null) {
            binding.blazeMomentsFirstTimeSlide.bindSlide(FirstTimeSlideFragmentArgs(firstTimeSlide))
            binding.blazeMomentsFirstTimeSlide.visibility = View.VISIBLE
            binding.blazeMomentsFirstTimeSlide.setOnFirstTimeSlideCtaClicked { GridLazyInitializer(binding, this).invoke() }
            // Returning here skips setupPlayer, so while the slide is up there is no pager adapter
            // and no playback.
            return
        }
        setupPlayer()
    }

    /** Sets up the pager and the shared player, starts the screen's collectors and loads the moments. */
    fun setupPlayer() {
        // Does nothing when the arguments or the binding are missing.
        val args = fragmentArgs ?: return
        val binding = binding ?: return
        try {
            val pager = binding.blazeMomentsViewPager
            val adapter = MomentPlayerAdapter(this, args.theme)
            pagerAdapter = adapter
            pager.adapter = adapter
            // With a limit of 1, only the pages next to the current one are kept built.
            pager.offscreenPageLimit = 1
            pager.setPageTransformer(NoOpPageTransformer())
            // Stays hidden until the first playlist places it.
            pager.visibility = View.INVISIBLE
            playerViewHolder = PlayerViewHolder(LayoutInflater.from(requireContext()))
            // The player and its source are created only once for each view model. After that the
            // existing player is reused and attached to the new view holder.
            if (viewModel.playerHolder == null) {
                viewModel.source = ExoPlaybackSource(requireContext().applicationContext)
                viewModel.playerHolder = viewModel.source?.create(PlaybackOptions(loop = true))
                viewModel.setMuted(viewModel.volumeEvents.value == true)
            }
            viewModel.playerHolder?.let { playerViewHolder?.setPlayerHolder(it) }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }

        viewLifecycleOwner.lifecycleScope.launch { ChromeStateCollector(this@MomentsPlayerFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { NavigationRepeater(this@MomentsPlayerFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { BindingStateRepeater(this@MomentsPlayerFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { RepeatOnResumedCoroutine(this@MomentsPlayerFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { LifecycleStateCollector(this@MomentsPlayerFragment)() }
        viewModel.playbackEvents.observe(viewLifecycleOwner, ResultDispatcher(2, this))
        viewModel.volumeEvents.observe(viewLifecycleOwner) { isMuted -> applySoundState(isMuted) }
        // Share text from the view model opens the system share sheet.
        viewModel.errorEvents.observe(viewLifecycleOwner) { shareText ->
            (shareText as? String)?.takeIf { it.isNotBlank() }?.let {
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it), null))
            }
        }

        // The load comes last, so every observer and collector is in place before results arrive.
        viewModel.loadMoments(args.isSingleMoment, args.momentsAdsConfigType)
    }

    /** Shows the sound button for the mute state. */
    fun applySoundState(isMuted: Boolean) {
        val button = binding?.blazeMomentsSoundButton ?: return
        button.isSelected = isMuted
        val item = viewModel.getCurrentItem() ?: return
        // The button's theme depends on the interaction type of the current item, so nothing is
        // applied while there is no current item.
        button.applyButtonTheme(theme = fragmentArgs?.theme?.buttons?.muteButton, playableItemType = item.interaction)
    }

    /** True when the pager shows the view model's current item. */
    fun isCurrentItemSelected(): Boolean {
        // indexOf returns -1 when the item is missing. That becomes null, which does not match any
        // pager page. For example, with a playlist [a, b, c] and current item b, the result is
        // true only while the pager is on page 1.
        val index = viewModel.playlist.indexOf(viewModel.getCurrentItem()).takeIf { it >= 0 }
        return index == binding?.blazeMomentsViewPager?.currentItem
    }

    /** Places the pager on [position] and moves the player to that moment. */
    fun startAt(position: Int) {
        pageChangeCallback.handlePageChange(position)
    }

    /** Binds the player to [item]'s page and loads it. */
    suspend fun updateUi(item: MomentItem) {
        val binding = binding ?: return
        // This skips binding when the list is empty or the pager is on a different page than the
        // view model's item, so the player is not attached to the wrong page.
        if (pagerAdapter?.currentList.isNullOrEmpty() || !isCurrentItemSelected()) return
        val position = binding.blazeMomentsViewPager.currentItem
        // The holder is bound to the page first, then the item is loaded into the player, and only
        // then is the page's interaction shown and the moment marked as viewed.
        playerViewHolder?.let { pagerAdapter?.bindInteraction(it, position) }
        viewModel.load(item)
        pagerAdapter?.showInteraction(position)
        viewModel.markCurrentMomentViewed()
        // The sound button is refreshed last, because its theme depends on the item just loaded.
        applySoundState(viewModel.volumeEvents.value == true)
    }

    /** The share button of the current moment. */
    fun onShareClicked() {
        viewModel.onShareClicked()
    }

    /** The CTA of [item]: tracked, then handed to the host as a CTA broadcast. */
    fun onCtaClicked(item: MomentItem) {
        try {
            // Tracking and broadcasting share one try block, so a failure in tracking means the
            // broadcast is not sent.
            viewModel.trackCtaClick()
            val intent = Intent("on_trigger_cta_key_broadcast_receiver")
                .putExtra("on_trigger_cta_key_cta_model", item.cta)
                .putExtra("on_trigger_cta_key_widget_id", viewModel.entryId)
            // The host gets the moment's CTA and, as the widget id, the entry id.
            context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
    }

    /** Tracks the exit and closes the player. */
    fun closePlayer(trigger: EventExitTrigger) {
        try {
            // If tracking the exit fails, the activity still finishes.
            viewModel.onPlaylistExit(trigger)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
        activity?.finish()
    }

    override fun onBackPressed() {
        viewModel.onPlaylistExit(EventExitTrigger.BACK_BUTTON)
    }

    override fun onResume() {
        super.onResume()
        binding?.blazeMomentsViewPager?.registerOnPageChangeCallback(pageChangeCallback)
        // Playback is resumed only after onViewCreated has assigned the view model.
        if (::viewModel.isInitialized) viewModel.setPlaying(true)
    }

    override fun onPause() {
        super.onPause()
        binding?.blazeMomentsViewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        if (::viewModel.isInitialized) viewModel.setPlaying(false)
    }

    override fun onDestroy() {
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(dismissPlayerReceiver) }
        // The view model is released and the dismissal is broadcast only when arguments were
        // present, meaning the player was actually set up.
        if (::viewModel.isInitialized && fragmentArgs != null) {
            viewModel.release()
            val intent = Intent("on_widget_player_dismissed_key_broadcast_receiver")
                .putExtra("on_widget_player_dismissed_key_widget_id", viewModel.entryId)
            context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
        }
        super.onDestroy()
    }
}
