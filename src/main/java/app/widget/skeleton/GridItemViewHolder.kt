/*
 * Holds a grid cell's binding and the container reference passed on at bind time.
 */
package app.widget.skeleton

import androidx.recyclerview.widget.RecyclerView
import app.widget2.ContainerRef
import com.ixsafen.blazesdk.databinding.SkeletonGridItemBinding

internal class GridItemViewHolder(
    val containerSizeProvider: ContainerRef,
    val binding: SkeletonGridItemBinding,
) : RecyclerView.ViewHolder(binding.root)
