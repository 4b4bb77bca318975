/*
 * Shows the first-time slide's instruction rows in a RecyclerView, building each row in code as a
 * vertical LinearLayout holding a title and a subtitle TextView. onBindViewHolder styles both from
 * the row's SlideModel. The diff callback matches rows by slideIndex and compares them by
 * data-class equality.
 */
package com.ixsafen.blazesdk.core.first_time_slide.ui

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.view.util.setFontResource
import com.ixsafen.blazesdk.core.first_time_slide.models.SlideModel
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlideText

/**
 * The instruction rows of the first-time slide: a header and a description per row.
 */
internal class FirstTimeSlideAdapter : ListAdapter<SlideModel, FirstTimeSlideAdapter.SlideViewHolder>(SlideDiff) {

    class SlideViewHolder(val row: LinearLayout, val title: TextView, val subtitle: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        val title = TextView(parent.context)
        val subtitle = TextView(parent.context)
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            // RecyclerView.LayoutParams is used because the row is a direct child of the list; it
            // spans the full width, with its height wrapped to the two texts.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(title)
            addView(subtitle)
        }
        return SlideViewHolder(row, title, subtitle)
    }

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        val model = getItem(position)
        holder.title.bindText(model.title)
        holder.subtitle.bindText(model.subtitle)
    }

    private fun TextView.bindText(style: PlayerFirstTimeSlideText) {
        text = style.text
        // textColor holds a colour resource id, so it is resolved through the context before it is
        // applied.
        setTextColor(context.getColor(style.textColor))
        setFontResource(style.fontResId)
    }

    private object SlideDiff : DiffUtil.ItemCallback<SlideModel>() {
        /**
         * Example: if a new list gives row 1 a changed title, the row keeps index 1, so it is
         * rebound in place rather than removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: SlideModel, newItem: SlideModel) = oldItem.slideIndex == newItem.slideIndex
        override fun areContentsTheSame(oldItem: SlideModel, newItem: SlideModel) = oldItem == newItem
    }
}
