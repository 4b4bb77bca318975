/*
 * Holds a row cell's binding and the container reference passed on at bind time.
 */
package app.widget.skeleton

import androidx.recyclerview.widget.RecyclerView
import app.widget2.ContainerRef
import com.ixsafen.blazesdk.databinding.SkeletonRowItemBinding

internal class RowItemViewHolder(
    val containerSizeProvider: ContainerRef,
    val binding: SkeletonRowItemBinding,
) : RecyclerView.ViewHolder(binding.root)
