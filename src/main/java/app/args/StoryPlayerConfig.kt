package app.args

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.WidgetAndAnalyticsCreator
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme

/**
 * What the stories player opens with: theme, the widget or entry that opened it, the trigger, the
 * ad setting, the story and page to start at, whether only that story plays, and the caching level.
 */
@Keep
data class StoryPlayerConfig(
    var theme: StoryPlayerTheme? = null,
    var widgetId: String? = null,
    var widgetType: WidgetType? = null,
    var eventStartTrigger: EventStartTrigger,
    var storiesAdsConfigType: BlazeStoriesAdsConfigType,
    var storyId: String? = null,
    var pageId: String? = null,
    var isSingleStory: Boolean = false,
    var cachingLevel: CachingLevel = CachingLevel.DEFAULT,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Writes the fields in the order the shared creator reads them. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val theme = theme
        if (theme == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            theme.writeToParcel(out, flags)
        }
        out.writeString(widgetId)
        val widgetType = widgetType
        if (widgetType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            widgetType.writeToParcel(out, flags)
        }
        eventStartTrigger.writeToParcel(out, flags)
        out.writeString(storiesAdsConfigType.name)
        out.writeString(storyId)
        out.writeString(pageId)
        out.writeInt(if (isSingleStory) 1 else 0)
        out.writeString(cachingLevel.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryPlayerConfig> = WidgetAndAnalyticsCreator(4)
    }
}
