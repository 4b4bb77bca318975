/*
 * Packs the arguments for a stories player fragment into a Parcel and overrides hashCode and
 * toString. The Parcel writes, the hashing and the printing all use one order that starts from
 * theme and widgetId rather than the constructor order. The CREATOR must therefore read fields in
 * the writeToParcel sequence, not in the order of the constructor parameters.
 */
package app.args

import android.os.Parcel
import android.os.Parcelable

import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme

import app.parcel.PlayerThemeParcelCreator

data class StoriesFragmentArgs(
    val storyStartTrigger: EventStartTrigger,
    val widgetType: WidgetType?,
    val widgetCachingLevel: CachingLevel,
    val storiesAdsConfigType: BlazeStoriesAdsConfigType,
    val theme: StoryPlayerTheme?,
    val widgetId: String?,
    val storyId: String?,
    val pageId: String?,
    val isSingleStory: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    // Hashing and printing follow the field order, not the constructor order
    override fun hashCode(): Int {
        // Folds the same nine properties that the generated equals compares, so equal args hash
        // alike. It multiplies by 31 before each addition and counts a null as 0. For example,
        // with every nullable null and isSingleStory true, only the four non-null properties and
        // the final 1 contribute.
        var result = theme?.hashCode() ?: 0
        result = 31 * result + (widgetId?.hashCode() ?: 0)
        result = 31 * result + (widgetType?.hashCode() ?: 0)
        result = 31 * result + storyStartTrigger.hashCode()
        result = 31 * result + storiesAdsConfigType.hashCode()
        result = 31 * result + widgetCachingLevel.hashCode()
        result = 31 * result + (storyId?.hashCode() ?: 0)
        result = 31 * result + (pageId?.hashCode() ?: 0)
        result = 31 * result + (if (isSingleStory) 1 else 0)
        return result
    }

    /**
     * Lists the properties in the same order as hashCode and writeToParcel.
     */
    override fun toString(): String =
        "StoriesFragmentArgs(theme=$theme, widgetId=$widgetId, widgetType=$widgetType, " +
            "storyStartTrigger=$storyStartTrigger, storiesAdsConfigType=$storiesAdsConfigType, " +
            "widgetCachingLevel=$widgetCachingLevel, storyId=$storyId, pageId=$pageId, " +
            "isSingleStory=$isSingleStory)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag
        if (theme == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The theme's own fields follow the 1 flag directly, with no class name, so the reader
            // must know the concrete type.
            theme.writeToParcel(out, flags)
        }
        out.writeString(widgetId)
        if (widgetType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            widgetType.writeToParcel(out, flags)
        }
        storyStartTrigger.writeToParcel(out, flags)
        // Both enums here are stored by constant name, and the two ids that follow are nullable
        // strings.
        out.writeString(storiesAdsConfigType.name)
        out.writeString(widgetCachingLevel.name)
        out.writeString(storyId)
        out.writeString(pageId)
        out.writeInt(if (isSingleStory) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<StoriesFragmentArgs> =
            PlayerThemeParcelCreator<StoriesFragmentArgs>(2)
    }

}
