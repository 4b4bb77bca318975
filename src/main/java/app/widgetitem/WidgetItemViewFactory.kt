/*
 * Inflates the widget item layout into the given custom view and builds its binding by looking up
 * each required child in a fixed order. Every lookup must succeed before the binding is created.
 * The first lookup that fails ends the chain, and the tracked id then names that view in the
 * thrown exception.
 */
package app.widgetitem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.ixsafen.blazesdk.databinding.WidgetItemBinding
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.ui.BlazeTextView
import com.ixsafen.blazesdk.features.widgets.WidgetItemCustomView

internal class WidgetItemViewFactory(
    private val context: Context,
    private val view: WidgetItemCustomView
) : Function0<WidgetItemBinding> {

    override fun invoke(): WidgetItemBinding {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.blaze_layout_widget, view, false)
        // The root is added to the view before the lookups, so it stays attached even when a child
        // is missing and the method throws.
        view.addView(rootView)
        // Holds the id looked up last, so that a missing view can be named.
        var id = R.id.blaze_widget_item_border
        val border = ViewBindings.findChildViewById<View>(rootView, id)
        if (border != null) {
            id = R.id.blaze_widget_item_image_container
            val imageContainer = ViewBindings.findChildViewById<CardView>(rootView, id)
            if (imageContainer != null) {
                id = R.id.blaze_widget_item_indicatorBorder
                val indicatorBorder = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
                if (indicatorBorder != null) {
                    id = R.id.blaze_widget_item_title
                    val title = ViewBindings.findChildViewById<BlazeTextView>(rootView, id)
                    if (title != null) {
                        id = R.id.blaze_widget_item_widgetGradient
                        val widgetGradient = ViewBindings.findChildViewById<FrameLayout>(rootView, id)
                        if (widgetGradient != null) {
                            id = R.id.blaze_widget_item_widgetImage
                            val widgetImage = ViewBindings.findChildViewById<ImageView>(rootView, id)
                            if (widgetImage != null) {
                                // This cast runs only after six lookups have passed. If the root
                                // is not a ConstraintLayout, a ClassCastException is thrown
                                // instead of the missing-view error.
                                val root = rootView as ConstraintLayout
                                id = R.id.indicator
                                val indicator = ViewBindings.findChildViewById<BlazeTextView>(rootView, id)
                                if (indicator != null) {
                                    return WidgetItemBinding(
                                        root, border, imageContainer, indicatorBorder, title, widgetGradient,
                                        widgetImage, indicator)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The id then holds that lookup's id, so the
        // message names the first missing view; for example, it names the title if the border, the
        // image container and the indicator border were all found.
        throw NullPointerException("Missing required view with ID: ".plus(
            rootView.resources.getResourceName(id)))
    }

}
