/*
 * Call-to-action for a page, made Parcelable through @Parcelize so it fits in Bundles.
 */
package app.stories.model

import android.os.Parcelable
import com.ixsafen.blazesdk.features.stories.models.ui.CtaTypeModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CtaModel(
    val type: CtaTypeModel?,
    val text: String,
    val url: String,
    val backgroundColor: String,
    val textColor: String
) : Parcelable
