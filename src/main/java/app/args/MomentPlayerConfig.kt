package app.args

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ThemeAndPositionCreator
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme

/**
 * What the moments player opens with: theme, the cache entry it plays, the widget type, the trigger,
 * the ad setting, the moment to start at and how the player behaves.
 */
@Keep
data class MomentPlayerConfig(
    var theme: MomentPlayerTheme,
    var widgetId: String,
    var widgetType: WidgetType? = null,
    var eventStartTrigger: EventStartTrigger,
    var momentsAdsConfigType: BlazeMomentsAdsConfigType,
    var momentId: String? = null,
    var isSingleMoment: Boolean = false,
    var cachingLevel: CachingLevel = CachingLevel.DEFAULT,
    var forceKeepState: Boolean = false,
    var isEmbeddedInContainer: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        theme.writeToParcel(out, flags)
        out.writeString(widgetId)
        val widgetType = widgetType
        if (widgetType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            widgetType.writeToParcel(out, flags)
        }
        eventStartTrigger.writeToParcel(out, flags)
        out.writeString(momentsAdsConfigType.name)
        out.writeString(momentId)
        out.writeInt(if (isSingleMoment) 1 else 0)
        out.writeString(cachingLevel.name)
        out.writeInt(if (forceKeepState) 1 else 0)
        out.writeInt(if (isEmbeddedInContainer) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentPlayerConfig> = ThemeAndPositionCreator(4)
    }
}
