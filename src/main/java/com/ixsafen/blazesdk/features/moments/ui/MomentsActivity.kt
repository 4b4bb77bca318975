/*
 * Hosts the moments player inside this activity. It reads a MomentPlayerConfig from the launch
 * intent's extras, maps its fields into MomentsFragmentArgs, and places a MomentsPlayerFragment in
 * the binding's container. onCreate registers the back-press callback before showing the fragment,
 * and shows it only on a fresh start. Errors are passed to BlazeSDK.globalThrowableCatcher.
 */
package com.ixsafen.blazesdk.features.moments.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.ixsafen.blazesdk.core.base_classes.BaseBindingActivity
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.databinding.MomentsBinding
import app.args.MomentPlayerConfig
import app.args.MomentsFragmentArgs
import moments.MomentsBackPressedCallback
import moments.MomentsPlayerFragment

/**
 * Represents a specialized activity designed for the display and management of moments.
 *
 * This activity is used internally by the BlazeSDK to handle the presentation of moments.
 */
public class MomentsActivity :
    BaseBindingActivity<MomentsBinding>(MomentsBinding::inflate) {

    /**
     * Shows the moments player fragment.
     */
    fun showMomentsFragment() {
        try {
            supportFragmentManager.beginTransaction().apply {
                intent.extras?.let { bundle ->
                    val momentActivityParcelable: Any? =
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                            // The typed overload is used only above API 33; API 33 and below take
                            // the deprecated untyped path.
                            bundle.getParcelable("momentsActivityArgs", MomentPlayerConfig::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            bundle.getParcelable<Parcelable>("momentsActivityArgs")
                        }
                    // Only a MomentPlayerConfig adds a fragment; a null or other value leaves the
                    // transaction empty, and it still commits.
                    when (momentActivityParcelable) {
                        is MomentPlayerConfig -> {
                            // widgetId becomes entryId and eventStartTrigger becomes
                            // momentStartTrigger; the trailing positional arguments keep the
                            // constructor's parameter order.
                            val momentsArgs = MomentsFragmentArgs(
                                theme = momentActivityParcelable.theme,
                                entryId = momentActivityParcelable.widgetId,
                                widgetType = momentActivityParcelable.widgetType,
                                momentStartTrigger = momentActivityParcelable.eventStartTrigger,
                                momentsAdsConfigType = momentActivityParcelable.momentsAdsConfigType,
                                momentActivityParcelable.momentId,
                                momentActivityParcelable.isSingleMoment,
                                momentActivityParcelable.cachingLevel,
                                momentActivityParcelable.forceKeepState,
                                momentActivityParcelable.isEmbeddedInContainer,
                            )
                            // The fragment manager builds the fragment from its class and gets the
                            // args bundle under "moment_fragment_args".
                            replace(
                                binding.blazeMomentsFragmentContainer.id,
                                MomentsPlayerFragment::class.java,
                                bundleOf("moment_fragment_args" to momentsArgs),
                            )
                        }
                    }
                }
            }.commit()
        } catch (t: Throwable) {
            // A failure here is only reported, and the activity stays open.
            BlazeSDK.globalThrowableCatcher.invoke(t, null)
        }
    }

    /**
     * Sets up back navigation handling and displays the moments fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Passing this as lifecycle owner ties the callback to the activity's lifecycle.
            onBackPressedDispatcher.addCallback(this, MomentsBackPressedCallback(this))
            // On recreation the fragment manager restores the existing fragment, so adding it
            // again would create a duplicate.
            if (savedInstanceState == null) {
                showMomentsFragment()
            }
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(t, null)
            // The activity closes when setup throws.
            finish()
        }
    }
}
