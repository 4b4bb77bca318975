package com.ixsafen.blazesdk.core.skeletons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.widget.skeleton.SkeletonCardInflater
import app.widget2.ContainerRef
import com.ixsafen.blazesdk.databinding.SkeletonCardBinding
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType
import com.ixsafen.blazesdk.features.widgets.itemImageSize
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeViewType
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout

/**
 * Placeholder of a widget item while the widget loads: a card the size of the item's thumbnail,
 * with a title line when titles are shown.
 */
class SkeletonItemCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SkeletonCardBinding by lazy(SkeletonCardInflater(context, this))

    /** Sizes and shapes the placeholder like an item of [layout] in a [viewType] list. */
    internal fun applyLayout(containerSizeProvider: ContainerRef, viewType: BlazeViewType, layout: BlazeWidgetLayout) {
        val (width, height) = layout.itemImageSize(containerSizeProvider, viewType)
        val image = layout.widgetItemAppearance.image
        binding.blazeSkeletonImageContainer.layoutParams = binding.blazeSkeletonImageContainer.layoutParams.apply {
            this.width = width
            this.height = height
        }
        binding.blazeSkeletonImageContainer.radius =
            if (image.type == ThumbnailModelType.CIRCLE) width / 2f else image.cornerRadius.toFloat()
        binding.blazeSkeletonTitle.visibility =
            if (layout.widgetItemAppearance.title.isVisible) View.VISIBLE else View.GONE
    }
}
