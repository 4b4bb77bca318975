package com.ixsafen.blazesdk.features.stories.ui

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.args.StoriesFragmentArgs
import app.args.StoryPlayerConfig
import com.ixsafen.blazesdk.core.base_classes.BaseBindingActivity
import com.ixsafen.blazesdk.BlazeSDK
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixsafen.blazesdk.databinding.BlazeLayoutActivityStoriesBinding
import app.stories3.BottomSheetListener
import app.stories3.DismissReceiver
import app.stories3.StoriesBackPressedCallback
import app.stories3.StoriesBindingInflater
import app.stories3.StoriesFragment
import app.stories.StoryPlayerViewModel

/**
 * [StoriesActivity] is an Activity responsible for displaying BlazeStories content.
 * It extends [BaseBindingActivity] and uses a [BlazeLayoutActivityStoriesBinding] as its view binding.
 *
 * @see StoriesFragment
 * @see StoryPlayerViewModel
 * @see StoryPlayerConfig
 */
@StabilityInferred(parameters = 0)
internal class StoriesActivity : BaseBindingActivity<BlazeLayoutActivityStoriesBinding>(StoriesBindingInflater) {
    internal lateinit var storiesViewModel: StoryPlayerViewModel
    private var storiesActivityArgs: StoryPlayerConfig? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private val bottomSheetCallback = BottomSheetListener(this)
    private val dismissRunningPlayerReceiver = DismissReceiver(this)

    /**
     * Performs any necessary initialization for the StoriesActivity.
     * This is invoked when the activity is starting.
     *
     * @param savedInstanceState A [Bundle] containing the activity's previous saved state, if there was one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // This view model is scoped to the activity and survives configuration changes. The fields
        // below are reassigned on every onCreate that has args.
        storiesViewModel = ViewModelProvider(this)[StoryPlayerViewModel::class.java]

        // Register dismiss player receiver
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                dismissRunningPlayerReceiver,
                IntentFilter("dismiss_running_player"),
            )

        intent.extras?.let {
            // On API levels above TIRAMISU the typed getParcelable is used. Older levels use the
            // untyped getParcelable under "StoriesActivityArgs", where `as?` turns a missing key
            // or a value of another type into null instead of throwing.
            val args = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("StoriesActivityArgs", StoryPlayerConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("StoriesActivityArgs") as? StoryPlayerConfig
            }

            // Without usable args, storiesActivityArgs stays null, so the view model keeps its
            // defaults and no StoriesFragment is added below. The container then stays empty.
            if (args != null) {
                storiesActivityArgs = args
                // playerId cannot be null, so a missing widgetId becomes the empty string.
                storiesViewModel.playerId = args.widgetId ?: ""
                storiesViewModel.initialStoryId = args.pageId
                storiesViewModel.startTrigger = args.eventStartTrigger
            }
        }
        // Initialize BottomSheetBehavior
        bottomSheetBehavior = BottomSheetBehavior.from(binding.container).apply {
            skipCollapsed = true
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
            // With dragging off, the sheet leaves the expanded state only from code. skipCollapsed
            // and isHideable let it go straight from expanded to hidden.
            isDraggable = false // Disable sheet swipe gesture
        }

        onBackPressedDispatcher.addCallback(
            this,
            StoriesBackPressedCallback(this@StoriesActivity),
        )

        if (savedInstanceState == null) storiesActivityArgs?.run {
            val storiesFragmentArgs =
                StoriesFragmentArgs(
                    eventStartTrigger,
                    widgetType,
                    cachingLevel,
                    storiesAdsConfigType,
                    theme,
                    widgetId,
                    storyId = storyId,
                    pageId = pageId,
                    isSingleStory = isSingleStory,
                )

            // A failed transaction is passed to the global catcher rather than crashing the
            // activity. The screen then shows no fragment.
            try {
                val storiesFragment = supportFragmentManager.beginTransaction()
                storiesFragment.replace(
                    binding.container.id,
                    StoriesFragment::class.java,
                    bundleOf("storiesFragmentArgs" to storiesFragmentArgs),
                    null,
                )
                storiesFragment.commit()
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher(e, null)
            }
        }
    }

    /**
     * Removes the BottomSheetCallback when the activity is paused.
     */
    override fun onPause() {
        super.onPause()
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * Adds the BottomSheetCallback when the activity is resumed.
     */
    override fun onResume() {
        super.onResume()
        // The callback is only attached while the activity is resumed, so sheet state changes are
        // seen only between onResume and onPause. Add and remove must stay paired.
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
    }

    override fun onRestart() {
        super.onRestart()
        // Register dismiss player receiver again after onStop removed it
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                dismissRunningPlayerReceiver,
                IntentFilter("dismiss_running_player"),
            )
    }

    override fun onStop() {
        super.onStop()
        // Errors while unregistering are reported, not propagated, so onStop always completes.
        try {
            // Unregister dismiss player receiver
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(dismissRunningPlayerReceiver)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }
}
