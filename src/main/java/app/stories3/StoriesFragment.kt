/*
 * Hosts a paged story player in a fragment. onViewCreated takes the activity-scoped view model,
 * reads the parcelled arguments into it and checks a stored visited flag. On a first visit with an
 * enabled first-time slide, it shows the slide and returns. Otherwise it calls setupPager, which
 * starts loading, builds the adapter and the shared player, and launches the collectors. onResume
 * and onPause toggle playback and the page callback together, and onDestroy releases the view
 * model and announces the dismissal. Most exceptions are passed to the SDK's global throwable
 * catcher instead of propagating.
 */
package app.stories3

import app.stories.adapter.StoryPlayerAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.args.FirstTimeSlideFragmentArgs
import app.args.StoriesFragmentArgs
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.blaze.actions.ResultDispatcher
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.base_classes.ErrorReporter
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.features.widgets.shared.GlobalDelegates
import com.google.gson.Gson
import app.moments.LayerClickHandler
import app.moments.MomentItem
import com.ixsafen.blazesdk.databinding.StoriesBinding
import kotlinx.coroutines.launch
import playback.ExoPlaybackSource
import playback.PlaybackOptions
import app.player.PlayerViewHolder
import app.util.BlazeHelpers
import app.stories.StoryPlayerViewModel
import app.stories.toStoryProps
import app.stories.trackPageExit
import app.stories.trackStoryEvent

/**
 * Passes itself to the adapter, the collectors and the page callback, which use its view model,
 * binding and methods.
 */
internal class StoriesFragment : ErrorReporter<StoriesBinding>(FragmentStoriesBindingInflater), StoriesPresenterBase {

    /**
     * Assigned in onViewCreated, so every other method here needs onViewCreated to have run first,
     * or reading it throws.
     */
    lateinit var storiesViewModel: StoryPlayerViewModel
    /**
     * Stays null until setupPager runs, so on the first-time-slide path every call through it does
     * nothing.
     */
    var storiesAdapter: StoryPlayerAdapter? = null
    /**
     * Stays null when the arguments are missing or hold another type; setupPager then requests no
     * load and the theme falls back to defaults.
     */
    var fragmentArgs: StoriesFragmentArgs? = null
    var isPlayerReady = false

    /** The player view shared by the pages. */
    var playerViewHolder: PlayerViewHolder? = null

    /**
     * Brings the pages next to the current one to every volumeEvents value. It is registered in
     * onViewCreated and removed explicitly in onDestroy.
     */
    val playingObserver = Observer<Boolean> { ResultDispatcher(1, this)(it) }

    /**
     * Starts loading the stories, sets up the pager and attaches the shared player.
     */
    fun setupPager() {
        // The flag is added here and not cleared anywhere in this class.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // A single-story request loads one story by id and page; otherwise the whole list is
        // loaded. Both pass the same ads config type.
        fragmentArgs?.run {
            if (isSingleStory) {
                storiesViewModel.loadStory(storyId, pageId, storiesAdsConfigType)
            } else {
                storiesViewModel.loadStories(storiesAdsConfigType)
            }
        }
        // The source must be set before the player block below, which creates the holder from
        // vm.source.
        storiesViewModel.source = ExoPlaybackSource(requireContext().applicationContext)

        // Setup view pager
        try {
            binding?.let { fb ->
                val vp2 = fb.blazeStoriesViewPager
                // Disable nested scrolling and the overscroll glow of the inner list
                val outerRv = vp2.getChildAt(0) as? RecyclerView
                if (outerRv != null) {
                    try {
                        outerRv.isNestedScrollingEnabled = false
                        outerRv.overScrollMode = View.OVER_SCROLL_NEVER
                    } catch (e: Throwable) {
                        BlazeSDK.globalThrowableCatcher.invoke(e, null)
                    }
                }
                // The shared player view is only created while the fragment has a view with a
                // context.
                view?.context?.let {
                    playerViewHolder = PlayerViewHolder(LayoutInflater.from(it))
                }
                // The adapter receives this fragment as its presenter, together with the theme
                // from the arguments.
                val adapter = StoryPlayerAdapter(this, fragmentArgs?.theme)
                storiesAdapter = adapter
                vp2.adapter = adapter

                // Keep the adjacent pages attached so they can preload
                vp2.offscreenPageLimit = 1

                // Stays hidden until the first list of stories places it.
                vp2.visibility = View.INVISIBLE
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }

        // Create the shared player if there is none yet and attach it
        if (binding != null) {
            val vm = storiesViewModel
            // Because the view model outlives this fragment, a holder made by an earlier instance
            // is kept, and this whole block is skipped.
            if (vm.playerHolder == null) {
                try {
                    if (vm.playerHolder == null) {
                        vm.playerHolder = vm.source?.create(PlaybackOptions(false))
                    }
                    // Only a true volumeEvents value mutes; null or false leave the new player
                    // unmuted.
                    vm.setMuted(vm.volumeEvents.value == true)
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(e, null)
                }
                // Shows the new player in the shared player view.
                storiesViewModel.playerHolder?.let {
                    playerViewHolder?.setPlayerHolder(it)
                }
            }
        }

        // The screen's collectors run while the fragment is resumed.
        val owner = viewLifecycleOwner
        // All five collectors run in the view lifecycle scope, so they are cancelled when the view
        // is destroyed.
        owner.lifecycleScope.launch { LifecycleFlowCollector2(this@StoriesFragment)() }
        owner.lifecycleScope.launch { ResumedStoriesCollector(this@StoriesFragment)() }
        owner.lifecycleScope.launch { ResumedPlaylistCollector(this@StoriesFragment)() }
        owner.lifecycleScope.launch { ResumedCollector(this@StoriesFragment).collect() }
        owner.lifecycleScope.launch { StoriesResumeCollector(this@StoriesFragment).collect() }
        // Each navigation event is handed to a new FakeDragNavigator built on this fragment.
        storiesViewModel.navigationEvents.observe(owner) { FakeDragNavigator(this).invoke(it) }
    }

    override fun onExit() {
        // Any exit requested by the presenter is reported with the swipe-down trigger.
        closeWithTrigger(EventExitTrigger.SWIPE_DOWN)
    }

    override fun onShareClicked() {
        storiesViewModel.onShareClicked()
    }

    override fun onMuteClicked() {
        // Flips the state: a current true sends false, and null or false sends true.
        storiesViewModel.onAudioToggled(storiesViewModel.volumeEvents.value != true)
    }

    override fun onDestroy() {
        storiesViewModel.volumeEvents.removeObserver(playingObserver)
        // The adapter's web view is destroyed and its reference cleared before the view model is
        // released.
        storiesAdapter?.webView?.destroy()
        storiesAdapter?.webView = null
        storiesViewModel.release()
        GlobalDelegates.onStoryPlayerDismissed?.invoke()
        // The local broadcast carries the widget id, which is null when the arguments did not
        // supply one.
        val intent = Intent("on_widget_player_dismissed_key_broadcast_receiver")
        intent.putExtra("on_widget_player_dismissed_key_widget_id", fragmentArgs?.widgetId)
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops before the callback is removed; onResume does the reverse, registering
        // first and then playing.
        storiesViewModel.setPlaying(false)
        binding?.blazeStoriesViewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        binding?.blazeStoriesViewPager?.registerOnPageChangeCallback(pageChangeCallback)
        storiesViewModel.setPlaying(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the activity
        storiesViewModel = ViewModelProvider(requireActivity()).get(StoryPlayerViewModel::class.java)

        // Runs on every view creation, before the arguments are read.
        GlobalDelegates.onStoryPlayerDidAppear?.invoke()

        storiesViewModel.volumeEvents.observe(viewLifecycleOwner, playingObserver)
        // Share text from the view model opens the system share sheet.
        storiesViewModel.errorEvents.observe(viewLifecycleOwner) { shareText ->
            (shareText as? String)?.takeIf { it.isNotBlank() }?.let {
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it), null))
            }
        }

        val args = arguments
        if (args != null) {
            // Above API 33 the typed overload is used; older levels use the untyped one and a cast
            // that yields null on a type mismatch.
            val parsedArgs = if (Build.VERSION.SDK_INT > 33) {
                args.getParcelable("storiesFragmentArgs", StoriesFragmentArgs::class.java)
            } else {
                args.getParcelable<Parcelable>("storiesFragmentArgs") as? StoriesFragmentArgs
            }
            parsedArgs?.let { storiesArgs ->
                fragmentArgs = storiesArgs
                val story_player_theme = storiesArgs.theme
                binding?.let { binding1 ->
                    binding1.blazeStoriesViewPager?.setBackgroundColor(story_player_theme?.backgroundColor ?: Color.BLACK)
                }
                with(storiesViewModel) {
                    // Each of the three fields is set only when its argument is non-null, but
                    // playerTheme is always assigned, even to null.
                    storiesArgs.widgetId?.let { playerId = it }
                    storiesArgs.widgetType?.let { widgetType = it }
                    storiesArgs.widgetCachingLevel?.let { cachingLevel = it }
                    playerTheme = story_player_theme
                }
            }
        }

        // На первый заход показываем first time Slide view если указанно
        // Если последующие заходы, то показываем сразу Player
        val isVisited = try {
            val visited = BlazeHelpers.prefs?.getString("shared_preferences_story_player_visited", "")
            // A missing, null or unparseable value falls through to false through the ?: fallback.
            Gson().fromJson(visited, Boolean::class.javaObjectType)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
            null
        } ?: false
        try {
            // The flag is written as true on every view creation before the check below, so the
            // slide can appear only while the earlier value was not true.
            BlazeHelpers.prefs?.edit()?.putString("shared_preferences_story_player_visited", Gson().toJson(true) ?: "")?.apply()
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
        if (!isVisited) {
            val firstTimeSlide = fragmentArgs?.theme?.firstTimeSlide
            // The slide appears only when the theme supplies one with show set to true; otherwise
            // the pager starts at once.
            if (firstTimeSlide != null && firstTimeSlide.show) {
                try {
                    val slideFragmentArgs = FirstTimeSlideFragmentArgs(fragmentArgs?.theme?.firstTimeSlide)
                    binding?.run {
                        blazeStoriesFirstTimeSlide.bindSlide(slideFragmentArgs)
                        blazeStoriesFirstTimeSlide.visibility = View.VISIBLE
                        // The CTA handler receives the binding and this fragment; nothing on this
                        // path calls setupPager directly.
                        blazeStoriesFirstTimeSlide.setOnFirstTimeSlideCtaClicked(
                            FirstTimeSlideAction(
                                this, this@StoriesFragment
                            )
                        )
                    }
                    return
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(e, null)
                    // A failure while showing the slide also returns, so setupPager is not reached
                    // from here.
                    return
                }
            }
        }
        setupPager()
    }

    /** Returns true if the view model's current page is the one shown in the pager. */
    fun isAtCurrentStory(): Boolean {
        // A missing page or an index of -1 becomes null; when both this and the pager's item are
        // null (no binding), the check returns true.
        val idx = storiesViewModel.getCurrentPage()?.let(storiesViewModel.pages::indexOf)?.takeIf { it >= 0 }
        return idx == binding?.blazeStoriesViewPager?.currentItem
    }

    /** Binds the given page to the story shown in the pager and loads it into the player. */
    suspend fun advanceToStory(page: MomentItem) {
        val fb = binding ?: return
        // Returns without binding or loading when the adapter has no items or the view model's
        // page is not the one shown.
        if (storiesAdapter?.currentList.isNullOrEmpty() || !isAtCurrentStory()) return

        // Order: bind the shared player view to the shown item, update its playable, load the page
        // into the view model, then refresh its interaction.
        playerViewHolder?.let { storiesAdapter?.applyStoryGroup(it, fb.blazeStoriesViewPager.currentItem) }
        storiesAdapter?.updatePlayable(fb.blazeStoriesViewPager.currentItem, page)
        storiesViewModel.load(page)
        storiesAdapter?.refreshInteraction(fb.blazeStoriesViewPager.currentItem)
    }

    /** Tracks analytics and finishes the host activity. */
    fun closeWithTrigger(trigger: EventExitTrigger) {
        val vm = storiesViewModel
        try {
            // The page exit is tracked for every close, while STORY_EXIT is tracked only when the
            // current item's interaction is a LayerClickHandler.
            vm.trackPageExit(EventNavigationDirection.CLOSE)
            when (val type = vm.getCurrentMomentItem()?.interaction) {
                is LayerClickHandler -> {
                    val props = vm.toStoryProps(type, exitTrigger = trigger)
                    vm.trackStoryEvent(EventActionName.STORY_EXIT, props)
                }
                else -> {
                    // No exit event is tracked for ads
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
        // The activity is finished even when tracking threw, since the catch above falls through
        // to here.
        activity?.finish()
    }

    /**
     * Built when the fragment is constructed; it is attached to the pager only between onResume
     * and onPause.
     */
    val pageChangeCallback = PageChangeListener(this)
}
