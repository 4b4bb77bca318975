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
import app.blaze.actions.GlobalErrorReporter
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.features.widgets.shared.GlobalDelegates
import com.google.gson.Gson
import app.moments.AdContent
import content.AppModel
import com.ixsafen.blazesdk.databinding.StoriesBinding
import extensions.attachOverScroll
import extensions.launchOnLifecycle
import host.MediaRouterHost
import overscroll.Orientation
import overscroll.OverScrollTrigger
import playback.Playable
import playback.PlaybackOptions
import app.player.PlayerViewHolder
import app.util.BlazeHelpers
import transformer.PageTransformer
import app.stories.StoryPlayerViewModel
import app.stories.toStoryProps
import app.stories.trackPageExit
import app.stories.trackStoryEvent

/**
 * Hosts the story pager. It shares an activity-scoped StoryPlayerViewModel and one player between
 * all pages.
 */
class StoriesFragment : ErrorReporter<StoriesBinding>(FragmentStoriesBindingInflater), StoriesPresenterBase {

    lateinit var storiesViewModel: StoryPlayerViewModel
    var storiesAdapter: StoryPlayerAdapter? = null
    var fragmentArgs: StoriesFragmentArgs? = null
    var isPlayerReady = false

    /**
     * Mirrors every volumeEvents value into isPlayerReady. It is registered in onViewCreated and
     * removed explicitly in onDestroy.
     */
    val playingObserver: (Boolean) -> Unit = {
        isPlayerReady = it
    }

    /**
     * Starts loading the stories, sets up the pager and attaches the shared player.
     */
    fun setupPager() {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Without args, nothing is loaded.
        fragmentArgs?.run {
            if (isSingleStory) {
                storiesViewModel.loadStory(storyId, pageId, storiesAdsConfigType)
            } else {
                storiesViewModel.loadStories(storiesAdsConfigType)
            }
        }
        // Must be set before the player block below, which creates the holder through vm.source.
        storiesViewModel.source = playerFactory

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
                view?.context?.let {
                    playerViewHolder = PlayerViewHolder(LayoutInflater.from(it))
                }
                val adapter = StoryPlayerAdapter(this, fragmentArgs?.theme)
                storiesAdapter = adapter
                vp2.adapter = adapter

                // Keep the adjacent pages attached so they can preload
                vp2.offscreenPageLimit = 1

                // Stays hidden until loadingEvents reports false.
                vp2.visibility = View.INVISIBLE

                vp2.setPageTransformer(PageTransformer())

                // Overscroll on scrolling beyond min & max pages
                binding?.let {
                    (it.blazeStoriesViewPager.getChildAt(0) as? RecyclerView)?.attachOverScroll(
                        Orientation.HORIZONTAL,
                        OverScrollTrigger.AFTER_USER_LIFTS_FINGER,
                    ) { distance, _ ->
                        storiesViewModel.overscroll(distance)
                    }
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }

        // Create the shared player if there is none yet and attach it
        if (binding != null) {
            val vm = storiesViewModel
            // When a holder already exists, this whole block is skipped, including the mute sync
            // and bind.
            if (vm.playerHolder == null) {
                try {
                    if (vm.playerHolder == null) {
                        vm.playerHolder = vm.source?.create(PlaybackOptions(false))
                    }
                    // A null volume value counts as unmuted.
                    vm.setMuted(vm.volumeEvents.value == true)
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(e, null)
                }
                // Binds the controller when a holder was created and unbinds it otherwise.
                storiesViewModel.playerHolder?.let {
                    playerController().bind(it)
                } ?: playerController().unbind()
            }
        }
    }

    override fun onDestroy() {
        // The observer is removed and the web view destroyed before the view model is released.
        // The dismissal is then reported by delegate and by local broadcast, where the widget id
        // may be null.
        storiesViewModel.volumeEvents.removeObserver(playingObserver)
        storiesAdapter?.webView?.destroy()
        storiesAdapter?.webView = null
        storiesViewModel.release()
        GlobalDelegates.onStoryPlayerDismissed?.invoke()
        val intent = Intent("on_widget_player_dismissed_key_broadcast_receiver")
        intent.putExtra("on_widget_player_dismissed_key_widget_id", fragmentArgs?.widgetId)
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
        super.onDestroy()
    }

    /**
     * The page callback is registered only while the fragment is resumed; onResume re-adds it.
     */
    override fun onPause() {
        super.onPause()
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

        GlobalDelegates.onStoryPlayerDidAppear?.invoke()

        with(storiesViewModel) {
            currentItemState.value = true
            (activity as? MediaRouterHost)?.castInterface = {
                storiesViewModel.playerHolder?.castPlayer
            }

            // Hides the pager while the stories are loading
            launchOnLifecycle {
                storiesViewModel.loadingEvents.collect { loading ->
                    binding?.blazeStoriesViewPager?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
                }
            }

            // StoryPlayer current page
            launchOnLifecycle {
                storiesViewModel.currentPlayableEvents.collect { page ->
                    advanceToStory(page)
                }
            }

            // Pauses the player while other views are in front
            launchOnLifecycle {
                storiesViewModel.pauseOtherViews.collect { paused ->
                    storiesViewModel.setPlaying(!paused)
                }
            }

            // Moves the pager to the requested story
            launchOnLifecycle {
                storiesViewModel.navigationEvents.collect { index ->
                    binding?.blazeStoriesViewPager?.setCurrentItem(index, true)
                }
            }

            // StoryPlayer player state
            playbackStateEvents.observe(viewLifecycleOwner) { state ->
                playerViewHolder?.updatePlaybackState(state)
            }

            // StoryPlayer pages
            pagesData.observe(viewLifecycleOwner) {
                // A fresh list copy is submitted on every emission.
                storiesAdapter?.submitList(it.toMutableList())
            }

            // Null player states are ignored.
            playerStateEvents.observe(viewLifecycleOwner) {
                it?.let {
                    playerViewHolder?.updatePlayerViewSize(it.width, it.height)
                }
            }

            subtitleEvents.observe(viewLifecycleOwner) {
                playerViewHolder?.showTextTrack(it)
            }

            volumeEvents.observe(viewLifecycleOwner, playingObserver)
            exitEvents.observe(viewLifecycleOwner) { trigger ->
                closeWithTrigger(trigger)
            }
        }

        try {
            // Locks swiping between stories while requested
            launchOnLifecycle {
                storiesViewModel.pagerLockEvents.collect { locked ->
                    binding?.blazeStoriesViewPager?.isUserInputEnabled = !locked
                }
            }
            // Redraws the pages when their content changes
            launchOnLifecycle {
                storiesViewModel.refreshEvents.collect {
                    storiesAdapter?.notifyDataSetChanged()
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }

        // Attaches a newly created player
        launchOnLifecycle {
            storiesViewModel.playerHolderEvents.collect { holder ->
                playerController().bind(holder)
            }
        }

        val args = arguments
        if (args != null) {
            // The class-typed getParcelable is used only above API 33. Older levels use the
            // untyped call with a safe cast, so a wrong type yields null args.
            val parsedArgs = if (Build.VERSION.SDK_INT > 33) {
                args.getParcelable("storiesFragmentArgs", StoriesFragmentArgs::class.java)
            } else {
                args.getParcelable<Parcelable>("storiesFragmentArgs") as? StoriesFragmentArgs
            }
            parsedArgs?.let { storiesArgs ->
                fragmentArgs = storiesArgs
                // Falls back to black when there is no theme or no background color.
                val story_player_theme = storiesArgs.theme
                binding?.let { binding1 ->
                    binding1.blazeStoriesViewPager?.setBackgroundColor(story_player_theme?.backgroundColor ?: Color.BLACK)
                }
                with(storiesViewModel) {
                    // Only non-null args overwrite the view model fields. playerTheme is always
                    // replaced, even with null.
                    storiesArgs.widgetId?.let { widgetId = it }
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
            Gson().fromJson(visited, Boolean::class.javaObjectType)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
            null
        } ?: false
        try {
            // The visited flag is written before the slide is shown, so the slide appears at most
            // once, even if the user leaves before tapping it.
            BlazeHelpers.prefs?.edit()?.putString("shared_preferences_story_player_visited", Gson().toJson(true) ?: "")?.apply()
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
        if (!isVisited) {
            val firstTimeSlide = fragmentArgs?.theme?.firstTimeSlide
            if (firstTimeSlide != null && firstTimeSlide.show) {
                try {
                    val slideFragmentArgs = FirstTimeSlideFragmentArgs(fragmentArgs?.theme?.firstTimeSlide)
                    binding?.run {
                        blazeStoriesFirstTimeSlide.setData(slideFragmentArgs)
                        blazeStoriesFirstTimeSlide.visibility = View.VISIBLE
                        blazeStoriesFirstTimeSlide.setOnFirstTimeSlideCtaClicked(
                            FirstTimeSlideAction(
                                this, this@StoriesFragment
                            )
                        )
                    }
                    // On this path setupPager is not called here, and the same holds when showing
                    // the slide throws.
                    return
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(e, null)
                    return
                }
            }
        }
        setupPager()
    }

    /** Returns true if the view model's current page is the one shown in the pager. */
    fun isAtCurrentStory(): Boolean {
        // indexOf returns -1 for a missing page, which becomes null. If both sides are null (page
        // missing and no binding), this still returns true.
        val idx = storiesViewModel.currentPage?.let(storiesViewModel.pages::indexOf)?.takeIf { it >= 0 }
        return idx == binding?.blazeStoriesViewPager?.currentItem
    }

    /** Binds the given page to the story shown in the pager and loads it into the player. */
    suspend fun advanceToStory(page: Playable) {
        val fb = binding ?: return
        // Skips while the list is empty or the pager sits on another story, so a page is never
        // loaded into the wrong item.
        if (storiesAdapter?.currentList.isNullOrEmpty() || !isAtCurrentStory()) return

        // The group and playable are applied before load and the interaction refreshed after, so
        // the item matches what the player loads.
        storiesAdapter?.applyStoryGroup(playerController(), fb.blazeStoriesViewPager.currentItem)
        storiesAdapter?.updatePlayable(fb.blazeStoriesViewPager.currentItem, page)
        storiesViewModel.load(page)
        storiesAdapter?.refreshInteraction(fb.blazeStoriesViewPager.currentItem)
    }

    /** Tracks analytics and finishes the host activity. */
    fun closeWithTrigger(trigger: EventExitTrigger) {
        val vm = storiesViewModel
        try {
            vm.trackPageExit(EventNavigationDirection.CLOSE)
            // Page exit is always tracked. A story exit is tracked only for AppModel, and nothing
            // for other types or null.
            when (val type = vm.currentPlayable?.type) {
                is AppModel -> {
                    val props = vm.toStoryProps(storyItem = type, exitTrigger = trigger)
                    vm.trackStoryEvent(EventActionName.STORY_EXIT, props)
                }
                is AdContent -> {
                    // No exit event is tracked for ads
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(e, null)
        }
        // Finishes even when tracking throws.
        activity?.finish()
    }

    /**
     * Created with the fragment; registered in onResume, unregistered in onPause.
     */
    val pageChangeCallback = PageListener(this)
}
