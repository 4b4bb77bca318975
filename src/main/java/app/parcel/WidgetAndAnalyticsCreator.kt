/*
 * Rebuilds one of seven Blaze SDK types from a Parcel: status indicators, analytics events and
 * their names, padding, story player configuration, and grouped chip and button themes. The kind
 * given at construction selects the branch in read and in typedArray. Those two functions must
 * keep the same numbering. Several branches delegate nested values to other types' CREATORs, which
 * read their whole layout before the next value. Kinds outside 0 to 5 read the grouped moment
 * button themes.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventCategoryType
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.core.analytics.models.BlazeAnalyticsEvent
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsAd
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsInteraction
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsMoments
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsReferring
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsStory
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsUser
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsWidget
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectPositioning
import com.ixsafen.blazesdk.core.base_classes.models.Margins
import com.ixsafen.blazesdk.core.base_classes.models.Padding
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonExitTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonLikeTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonMuteTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonPlayPauseTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonShareTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonsTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemChipAdTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemChipLiveTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemChipsTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemStatusIndicator
import com.ixsafen.blazesdk.features.widgets.models.blaze.IBlazeIndicatorStyle
import app.args.StoryPlayerConfig

/** Parcelable creator shared by several Blaze types; [kind] selects which type is read. */
class WidgetAndAnalyticsCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    /** The element [kind] reads, typed as the caller's creator type. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = read(source) as T

    /**
     * The unchecked cast only agrees with the caller when T matches the type typedArray picks for
     * this kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = typedArray(size) as Array<T?>


    /**
     * Values are read strictly in written order. Optional nested values have a preceding int flag,
     * where 0 means null and nothing more is read for that value.
     */
    private fun read(source: Parcel): Any = when (kind) {
        // readValue reads a type tag and then the value, using this class's loader to resolve
        // Parcelable classes. Each of the four style values is cast to IBlazeIndicatorStyle, so a
        // null or another type there fails the cast.
        0 -> BlazeWidgetItemStatusIndicator(
            BlazeObjectPositioning.CREATOR.createFromParcel(source),
            source.readInt() != 0,
            Margins.CREATOR.createFromParcel(source),
            Padding.CREATOR.createFromParcel(source),
            source.readValue(BlazeWidgetItemStatusIndicator::class.java.classLoader) as IBlazeIndicatorStyle,
            source.readValue(BlazeWidgetItemStatusIndicator::class.java.classLoader) as IBlazeIndicatorStyle,
            source.readValue(BlazeWidgetItemStatusIndicator::class.java.classLoader) as IBlazeIndicatorStyle,
            source.readValue(BlazeWidgetItemStatusIndicator::class.java.classLoader) as IBlazeIndicatorStyle,
        )
        // Stored by constant name. A null fails the !!, and an unknown name makes valueOf throw.
        1 -> EventActionName.valueOf(source.readString()!!)
        // The four strings have no flag and may come back null. The category, action, user and
        // referring values are always read. The last five props each have a flag: for example,
        // flags 1, 0, 0, 0, 1 give story and interaction props with nulls between.
        2 -> BlazeAnalyticsEvent(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            EventCategoryType.CREATOR.createFromParcel(source),
            EventActionName.CREATOR.createFromParcel(source),
            AnalyticsPropsUser.CREATOR.createFromParcel(source),
            AnalyticsPropsReferring.CREATOR.createFromParcel(source),
            if (source.readInt() != 0) AnalyticsPropsStory.CREATOR.createFromParcel(source) else null,
            if (source.readInt() != 0) AnalyticsPropsWidget.CREATOR.createFromParcel(source) else null,
            if (source.readInt() != 0) AnalyticsPropsMoments.CREATOR.createFromParcel(source) else null,
            if (source.readInt() != 0) AnalyticsPropsAd.CREATOR.createFromParcel(source) else null,
            if (source.readInt() != 0) AnalyticsPropsInteraction.CREATOR.createFromParcel(source) else null,
        )
        // Four ints in constructor order, the same shape as Margins in BorderAndMarginCreator.
        3 -> Padding(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
        )
        // Nine values. The theme and widget type are optional behind flags, and the slot id, story
        // id and item id may be null because they are read without !!.
        4 -> {
            // fields are read in parcel order, then passed in constructor order
            val theme = if (source.readInt() != 0) StoryPlayerTheme.CREATOR.createFromParcel(source) else null
            // This read comes straight after the theme, or after its 0 flag, so a change in the
            // theme layout shifts every value below.
            val slotId = source.readString()
            val widgetType = if (source.readInt() != 0) WidgetType.CREATOR.createFromParcel(source) else null
            val eventStartTrigger = EventStartTrigger.CREATOR.createFromParcel(source)
            // Must be a BlazeStoriesAdsConfigType constant name. A null fails the !!, and an
            // unknown name throws.
            val storiesAdsConfigType = BlazeStoriesAdsConfigType.valueOf(source.readString()!!)
            val storyId = source.readString()
            val storyItemId = source.readString()
            // Any non-zero int means true.
            val shouldAutoRotate = source.readInt() != 0
            // Like the ads type, this is read by name and must be present.
            val cachingLevel = CachingLevel.valueOf(source.readString()!!)
            // The arguments follow the same order as the reads above.
            StoryPlayerConfig(
                theme,
                slotId,
                widgetType,
                eventStartTrigger,
                storiesAdsConfigType,
                storyId,
                storyItemId,
                shouldAutoRotate,
                cachingLevel,
            )
        }
        // The live chip theme is read completely before the ad chip theme.
        5 -> StoryPlayerItemChipsTheme(
            StoryPlayerItemChipLiveTheme.CREATOR.createFromParcel(source),
            StoryPlayerItemChipAdTheme.CREATOR.createFromParcel(source),
        )
        else -> MomentPlayerItemButtonsTheme(
            MomentPlayerItemButtonMuteTheme.CREATOR.createFromParcel(source),
            MomentPlayerItemButtonExitTheme.CREATOR.createFromParcel(source),
            MomentPlayerItemButtonShareTheme.CREATOR.createFromParcel(source),
            MomentPlayerItemButtonLikeTheme.CREATOR.createFromParcel(source),
            MomentPlayerItemButtonPlayPauseTheme.CREATOR.createFromParcel(source),
        )
    }

    /**
     * Must list the same kinds as read. A size of 0 gives an empty array of that type.
     */
    private fun typedArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<BlazeWidgetItemStatusIndicator>(size)
        1 -> arrayOfNulls<EventActionName>(size)
        2 -> arrayOfNulls<BlazeAnalyticsEvent>(size)
        3 -> arrayOfNulls<Padding>(size)
        4 -> arrayOfNulls<StoryPlayerConfig>(size)
        5 -> arrayOfNulls<StoryPlayerItemChipsTheme>(size)
        else -> arrayOfNulls<MomentPlayerItemButtonsTheme>(size)
    }
}
