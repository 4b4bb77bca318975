/*
 * Renders a first-time help slide with a title, a subtitle, a call-to-action card and a vertical
 * list of instruction rows. bindSlide always rebuilds the instruction list first, and when the
 * theme is null it shows an empty list. It then styles texts, colors and fonts only when a theme
 * is present. The card's click handler reads onCtaClickedListener at click time, so a listener set
 * before or after binding both work.
 */
package com.ixsafen.blazesdk.core.first_time_slide.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.args.FirstTimeSlideFragmentArgs
import com.ixsafen.blazesdk.core.first_time_slide.models.MomentPlayerFirstTimeSlideInstructions
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlide
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlideInstructions
import com.ixsafen.blazesdk.core.first_time_slide.models.StoryPlayerFirstTimeSlideInstructions
import com.ixsafen.blazesdk.databinding.FirstTimeSlideBinding
import app.parcel.toSlideModel
import com.ixsafen.blazesdk.core.first_time_slide.models.MomentInstructionKind
import com.ixsafen.blazesdk.core.first_time_slide.models.SlideModel
import com.ixsafen.blazesdk.core.first_time_slide.models.StoryInstructionKind
import app.view.util.setFontResource

@StabilityInferred(parameters = 0)
internal class FirstTimeSlideCustomView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Lazy, so the layout is inflated and attached as this view's child on first use, which is the
     * first bindSlide call.
     */
    private val binding by lazy { FirstTimeSlideBinding.inflate(LayoutInflater.from(context), this, true) }
    private var adapter: FirstTimeSlideAdapter? = null

    internal var onCtaClickedListener: (() -> Unit)? = null

    fun bindSlide(args: FirstTimeSlideFragmentArgs) {
        val model: PlayerFirstTimeSlide? = args.theme
        val instructions: PlayerFirstTimeSlideInstructions? = model?.instructions
        bindingWith(instructions)

        // With no theme, binding stops after the list is replaced, and texts and colors from any
        // earlier bind stay as they were.
        if (model == null) return
        bindingWith(model)
    }

    fun setOnFirstTimeSlideCtaClicked(action: () -> Unit) {
        onCtaClickedListener = action
    }

    private fun bindingWith(model: PlayerFirstTimeSlide) {
        with(binding) {
            // Model colors are used as color resource ids, and getColor throws if an id does not
            // resolve.
            root.setBackgroundColor(root.context.getColor(model.backgroundColor))

            mainTitle.text = model.mainTitle.text
            subTitle.text = model.subTitle.text
            mainTitle.setTextColor(root.context.getColor(model.mainTitle.textColor))
            subTitle.setTextColor(root.context.getColor(model.subTitle.textColor))
            mainTitle.setFontResource(model.mainTitle.fontResId, Typeface.DEFAULT)
            subTitle.setFontResource(model.subTitle.fontResId, Typeface.DEFAULT)

            cta.text = model.ctaButton.text
            cta.setBackgroundColor(root.context.getColor(model.ctaButton.backgroundColor))
            cta.setTextColor(root.context.getColor(model.ctaButton.textColor))
            ctaCard.radius = model.ctaButton.cornerRadius
            cta.setFontResource(model.ctaButton.fontResId)
            // The listener is on the card rather than on the button, so a tap anywhere on the card
            // fires it.
            ctaCard.setOnClickListener {
                onCtaClickedListener?.invoke()
            }
        }
    }

    private fun bindingWith(instructions: PlayerFirstTimeSlideInstructions?) {
        with(binding) {
            // Every call builds a fresh adapter and layout manager, so repeated binds replace the
            // previous list instead of updating it.
            adapter = FirstTimeSlideAdapter()
            adapter?.let { safeAdapter ->
                recyclerView.adapter = safeAdapter
            }
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            // List order is display order. Story gives forward, pause, backward, transition, and
            // moment gives next, prev, pause, play. Any other type, including null, yields no
            // rows.
            val models: List<SlideModel> = when (instructions) {
                is StoryPlayerFirstTimeSlideInstructions -> listOf(
                    instructions.forward.toSlideModel(StoryInstructionKind.FORWARD.code),
                    instructions.pause.toSlideModel(StoryInstructionKind.PAUSE.code),
                    instructions.backward.toSlideModel(StoryInstructionKind.BACKWARD.code),
                    instructions.transition.toSlideModel(StoryInstructionKind.TRANSITION.code)
                )

                is MomentPlayerFirstTimeSlideInstructions -> listOf(
                    instructions.next.toSlideModel(MomentInstructionKind.NEXT.code),
                    instructions.prev.toSlideModel(MomentInstructionKind.PREV.code),
                    instructions.pause.toSlideModel(MomentInstructionKind.PAUSE.code),
                    instructions.play.toSlideModel(MomentInstructionKind.PLAY.code)
                )

                else -> emptyList()
            }
            adapter?.submitList(models)
        }
    }
}
