/*
 * Builds a fixed set of story widget layouts and one story player theme as private values, and
 * hands them out through public getter properties. Each getter has no backing field and calls
 * deepClone on its private preset at every read, so the getter never returns a stored reference
 * directly. The presets are built bottom-up: item appearances feed widget layouts, and the layouts
 * plus the shared player theme feed BlazeStoryTheme values. The rectangle variants are all derived
 * from one base layout through copy calls. Object properties initialize in declaration order, so
 * each private value must be declared after every value it reads; otherwise it would read a field
 * that has not been assigned yet.
 */
package com.ixsafen.blazesdk.presets

import android.graphics.Color
import android.view.Gravity

import androidx.annotation.Keep

import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectPositioning
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectXPosition
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectYPosition
import com.ixsafen.blazesdk.core.base_classes.models.Margins
import com.ixsafen.blazesdk.core.base_classes.models.Padding
import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.features.stories.models.blaze.BlazeWidgetGradient
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemButtonExitTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemButtonMuteTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemButtonShareTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemButtonsTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemLastUpdateTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerItemTitleTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemAppearance
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImage
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImageContainerBorder
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImageLiveReadBorderStyle
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImageLiveUnreadBorderStyle
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImagePosition
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImageReadBorderStyle
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImageUnreadBorderStyle
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemStatusIndicator
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemStatusIndicatorStyleLiveRead
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemStatusIndicatorStyleLiveUnread
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemStatusIndicatorStyleRead
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemStatusIndicatorStyleUnread
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemTitle
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemTitleStyleRead
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemTitleStyleUnread
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout

import com.ixsafen.blazesdk.core.theme.DefaultColors
import util.deepClone

/**
 * Every public member is a computed getter, so each read runs deepClone again. A caller that
 * adjusts a preset should keep the returned value instead of reading the property a second time.
 * The private values are created once, when the object is first accessed, in the order they appear
 * below.
 */
@Keep
object BlazeStoriesPresetThemes {

    /**
     * Stories Widget
     */
    val ROW_WIDGET_CIRCLE get() = deepClone(circlePresetBlazeLayout)

    /**
     * Reads rectanglePresetBlazeLayoutRow, which is built from the same arguments as the
     * two-column grid preset. Both getters currently return equal content, taken from two separate
     * private instances.
     */
    val ROW_WIDGET_RECTANGLE get() = deepClone(rectanglePresetBlazeLayoutRow)

    /**
     * Wraps the unmodified rectangle base layout, so editing rectangleWidgetLayout changes this
     * preset along with every rectangle preset derived from it.
     */
    val GRID_WIDGET_RECTANGLE_2_COL get() = deepClone(rectanglePresetBlazeLayout)

    /**
     * Differs from the two-column grid only by rows = 3 in the copied layout underneath.
     */
    val GRID_WIDGET_RECTANGLE_3_COL get() = deepClone(rectangle3ColPresetBlazeLayout)

    /**
     * Uses the one-row, 16/9 variant built in rectangleHorizontalLayout.
     */
    val WIDGET_HORIZONTAL_RECTANGLE get() = deepClone(rectangleHorizontalLayout)

    /**
     * Uses the rectangle layout limited to a single item, with all item gaps set to zero.
     */
    val WIDGET_RECTANGLE_SINGLE_ITEM get() = deepClone(rectangleSingleItemLayout)

    /**
     * Combines the single-item and 16/9 overrides; see rectangleSingleItemHorizontalLayout for
     * which base fields it keeps.
     */
    val WIDGET_HORIZONTAL_RECTANGLE_SINGLE_ITEM get() = deepClone(rectangleSingleItemHorizontalLayout)

    /**
     * Story Player
     */
    val STORY_PLAYER_THEME get() = deepClone(storyPlayerTheme)


    /**
     * Circle
     */
    private val circleWidgetItemAppearance = BlazeWidgetItemAppearance(
        itemTitle = BlazeWidgetItemTitle(
            itemTitleStyleRead = BlazeWidgetItemTitleStyleRead(
                textSize = 12f,
                textColor = DefaultColors.titleTextColor,
            ),
            itemTitleStyleUnread = BlazeWidgetItemTitleStyleUnread(
                textSize = 12f,
                textColor = DefaultColors.titleTextColor,
            ),
            itemMargin = Margins(12, 4, 4, 4),
            itemPositioning = BlazeObjectPositioning(
                horizontalObjectPosition = BlazeObjectXPosition.CENTER_X,
                verticalObjectPosition = BlazeObjectYPosition.TOP_TO_BOTTOM,
            ),
        ),
        itemStatusIndicator = BlazeWidgetItemStatusIndicator(
            itemStatusIndicatorUnreadBorderStyle = BlazeWidgetItemStatusIndicatorStyleUnread(
                isVisible = false,
            ),
            itemStatusIndicatorReadBorderStyle = BlazeWidgetItemStatusIndicatorStyleRead(
                isVisible = false,
            ),
            itemStatusIndicatorLiveUnreadBorderStyle = BlazeWidgetItemStatusIndicatorStyleLiveUnread(
                backgroundColor = DefaultColors.liveUnreadColor,
                cornerRadiusRatio = 0.5f,
                textColor = DefaultColors.statusTextColor,
                borderWidth = 0,
            ),
            itemStatusIndicatorLiveReadBorderStyle = BlazeWidgetItemStatusIndicatorStyleLiveRead(
                backgroundColor = DefaultColors.liveReadColor,
                cornerRadiusRatio = 0.5f,
                textColor = DefaultColors.statusTextColor,
                borderWidth = 0,
            ),
            itemStatusIndicatorPadding = Padding(3, 3, 8, 8),
            itemMargin = Margins(0, 0, 0, 0),
            itemPositioning = BlazeObjectPositioning(
                verticalObjectPosition = BlazeObjectYPosition.CENTER_TO_BOTTOM,
                horizontalObjectPosition = BlazeObjectXPosition.CENTER_X,
            ),
        ),
        itemPadding = Padding(0, 0, 0, 0),
        image = BlazeWidgetItemImage(
            itemImageContainerBorder = BlazeWidgetItemImageContainerBorder(
                liveReadBorderStyle = BlazeWidgetItemImageLiveReadBorderStyle(
                    borderColor = DefaultColors.liveReadColor,
                    borderWidth = 4,
                    borderGap = 2,
                ),
                liveUnreadBorderStyle = BlazeWidgetItemImageLiveUnreadBorderStyle(
                    borderColor = DefaultColors.liveUnreadColor,
                    borderWidth = 4,
                    borderGap = 2,
                ),
                unreadBorderStyle = BlazeWidgetItemImageUnreadBorderStyle(
                    borderColor = DefaultColors.unreadColor,
                    borderWidth = 4,
                    borderGap = 2,
                ),
                readBorderStyle = BlazeWidgetItemImageReadBorderStyle(
                    borderColor = DefaultColors.readColor,
                    borderWidth = 4,
                    borderGap = 2,
                ),
            ),
            itemImageThumbnailModelType = ThumbnailModelType.SQUARE_ICON,
            itemImageAspectRatio = 1.0f,
            itemImageCornerRadius = 0,
            itemMargin = Margins(
                top = 2,
                bottom = 2,
                start = 2,
                end = 2,
            ),
            itemImageCornerRadiusRatio = 0.5f,
            itemImagePosition = BlazeWidgetItemImagePosition.TopCenter,
        ),
    )

    /**
     * Circle layout. The item aspect ratio is 2/3 (about 0.67), while the image inside is square
     * (ratio 1.0) with a corner radius ratio of 0.5. The title is positioned CENTER_X and
     * TOP_TO_BOTTOM. Only live states show a status indicator, because the read and unread
     * indicator styles are set invisible. All four image border styles use width 4 and gap 2, each
     * in its own state color. circleWidgetItemAppearance is declared above this line because it is
     * read here.
     */
    private val circleWidgetLayout = BlazeWidgetLayout(
        16,
        16,
        itemAspectRatio = 2.0f / 3.0f,
        itemGap = Margins(0, 0, 10, 10),
        widgetItemAppearance = circleWidgetItemAppearance,
    )

    /**
     * Rectangle
     */
    private val rectangleWidgetItemAppearance = BlazeWidgetItemAppearance(
        itemTitle = BlazeWidgetItemTitle(
            itemTitleStyleRead = BlazeWidgetItemTitleStyleRead(
                textColor = Color.WHITE,
                textSize = 14f,
                gravity = Gravity.START,
                maxLines = 3,
            ),
            itemTitleStyleUnread = BlazeWidgetItemTitleStyleUnread(
                textColor = Color.WHITE,
                textSize = 14f,
                gravity = Gravity.START,
                maxLines = 3,
            ),
            itemMargin = Margins(
                top = 8,
                bottom = 8,
                start = 8,
                end = 8,
            ),
            itemPositioning = BlazeObjectPositioning(
                horizontalObjectPosition = BlazeObjectXPosition.START_TO_START,
                verticalObjectPosition = BlazeObjectYPosition.BOTTOM_TO_BOTTOM,
            )
        ),
        itemStatusIndicator = BlazeWidgetItemStatusIndicator(
            itemStatusIndicatorUnreadBorderStyle = BlazeWidgetItemStatusIndicatorStyleUnread(
                backgroundColor = DefaultColors.unreadColor,
                cornerRadiusRatio = 0.5f,
                textColor = DefaultColors.statusTextColor,
            ),
            itemStatusIndicatorReadBorderStyle = BlazeWidgetItemStatusIndicatorStyleRead(
                isVisible = false,
            ),
            itemStatusIndicatorLiveUnreadBorderStyle = BlazeWidgetItemStatusIndicatorStyleLiveUnread(
                backgroundColor = DefaultColors.liveUnreadColor,
                cornerRadiusRatio = 0.5f,
                textColor = DefaultColors.statusTextColor,
            ),
            itemStatusIndicatorLiveReadBorderStyle = BlazeWidgetItemStatusIndicatorStyleLiveRead(
                backgroundColor = DefaultColors.liveReadColor,
                cornerRadiusRatio = 0.5f,
                textColor = DefaultColors.statusTextColor,
            ),
            itemStatusIndicatorPadding = Padding(3, 3, 8, 8),
            itemMargin = Margins(8, 0, 8, 0),
            itemPositioning = BlazeObjectPositioning(
                horizontalObjectPosition = BlazeObjectXPosition.START_TO_START,
                verticalObjectPosition = BlazeObjectYPosition.TOP_TO_TOP,
            ),
        ),
        image = BlazeWidgetItemImage(
            itemImageContainerBorder = BlazeWidgetItemImageContainerBorder(
                isBorderVisible = false,
            ),
            itemImageThumbnailModelType = ThumbnailModelType.VERTICAL_TWO_BY_THREE,
            itemImageCornerRadius = 8,
            itemImageGradient = BlazeWidgetGradient(
                isVisible = true,
                startColor = Color.BLACK,
                endColor = Color.TRANSPARENT,
            ),
            itemImageAspectRatio = 2.0f / 3.0f,
            itemImagePosition = BlazeWidgetItemImagePosition.TopCenter,
        ),
    )

    /**
     * Base for every rectangle preset: rows = 2, item and image aspect ratio 2/3, and itemGap
     * setting only end and bottom to 16, with the other sides left at the Margins defaults. Its
     * appearance hides the image border and applies a black-to-transparent gradient over the
     * image. Titles are white, size 14f, up to 3 lines, anchored at bottom start. Status
     * indicators appear for the unread and live states but not for read. The presets below derive
     * from this layout with copy, so a change here reaches all of them unless a copy overrides
     * that field.
     */
    private val rectangleWidgetLayout = BlazeWidgetLayout(
        8,
        8,
        itemAspectRatio = 2.0f / 3.0f,
        itemGap = Margins(
            end = 16,
            bottom = 16,
        ),
        rows  = 2,
        widgetItemAppearance = rectangleWidgetItemAppearance,
    )

    // Declared before the theme providers below, which read it during initialization
    private val storyPlayerTheme: StoryPlayerTheme = StoryPlayerTheme(
        storyPlayerItemTitleTheme = StoryPlayerItemTitleTheme(
            textSize = 12f,
            textColor = Color.WHITE,
        ),
        storyPlayerItemButtonsTheme = StoryPlayerItemButtonsTheme(
            storyPlayerItemButtonMuteTheme = StoryPlayerItemButtonMuteTheme(48, 48, Color.WHITE, true, BlazeScaleType.CENTER),
            storyPlayerItemButtonExitTheme = StoryPlayerItemButtonExitTheme(48, 48, Color.WHITE, true, BlazeScaleType.CENTER),
            storyPlayerItemButtonShareTheme = StoryPlayerItemButtonShareTheme(48, 48, Color.WHITE, true, BlazeScaleType.CENTER),
        ),
        storyPlayerItemLastUpdateTheme = StoryPlayerItemLastUpdateTheme(
            textSize = 12f,
            textColor = Color.parseColor("#7F7F7F")
        ),
    )

    /**
     * Theme Providers
     */
    private val circlePresetBlazeLayout = BlazeStoryTheme(
        blazeWidgetLayout = circleWidgetLayout,
        blazeStoryPlayerTheme = storyPlayerTheme
    )

    /**
     * Row preset: the base layout as is, paired with the same storyPlayerTheme instance that every
     * other preset also uses.
     */
    private val rectanglePresetBlazeLayoutRow = BlazeStoryTheme(
        blazeWidgetLayout = rectangleWidgetLayout,
        blazeStoryPlayerTheme = storyPlayerTheme
    )

    /**
     * Same arguments as the row preset. The two-column note holds only while the base layout keeps
     * rows = 2.
     */
    private val rectanglePresetBlazeLayout = BlazeStoryTheme(
        blazeWidgetLayout = rectangleWidgetLayout /* 2 columns */,
        blazeStoryPlayerTheme = storyPlayerTheme
    )

    /**
     * copy keeps every other base field, including the end and bottom gaps of 16 and the 2/3
     * aspect ratio, and changes only rows to 3.
     */
    private val rectangle3ColPresetBlazeLayout = BlazeStoryTheme(
        blazeWidgetLayout = rectangleWidgetLayout.copy(rows = 3),
        blazeStoryPlayerTheme = storyPlayerTheme
    )

    /**
     * Sets itemsCount = 1 and replaces the base gap with all-zero Margins. rows stays at the base
     * value of 2, and the item appearance is the base one.
     */
    private val rectangleSingleItemLayout = BlazeStoryTheme(
        blazeWidgetLayout = rectangleWidgetLayout.copy(
            itemsCount = 1,
            itemGap = Margins(0, 0, 0, 0)
        ),
        blazeStoryPlayerTheme = storyPlayerTheme
    )

    /**
     * Switches both the item ratio and the image ratio to 16/9 (about 1.78, against about 0.67 in
     * the base) and marks the thumbnail type CUSTOM. Both ratios are set because copying only the
     * image would leave the item at 2/3. The nested copy calls carry over the title, status
     * indicator, border and gradient settings from the base appearance unchanged.
     */
    private val rectangleHorizontalLayout = BlazeStoryTheme(
        blazeWidgetLayout = rectangleWidgetLayout.copy(
            rows  = 1,
            itemAspectRatio = 16.0f / 9.0f,
            widgetItemAppearance = rectangleWidgetLayout.widgetItemAppearance.copy(
                image = rectangleWidgetLayout.widgetItemAppearance.image.copy(
                    itemImageAspectRatio = 16.0f / 9.0f,
                    itemImageThumbnailModelType = ThumbnailModelType.CUSTOM
                )
            )
        ),
        blazeStoryPlayerTheme = storyPlayerTheme
    )

    /**
     * Applies the single-item overrides (itemsCount = 1 and zero gaps) plus the same 16/9 item and
     * image changes as rectangleHorizontalLayout. It does not set rows, so it keeps the base value
     * of 2 rather than the 1 used by the horizontal preset.
     */
    private val rectangleSingleItemHorizontalLayout = BlazeStoryTheme(
        blazeWidgetLayout = rectangleWidgetLayout.copy(
            itemsCount = 1,
            itemAspectRatio = 16.0f / 9.0f,
            itemGap = Margins(0, 0, 0, 0),
            widgetItemAppearance = rectangleWidgetLayout.widgetItemAppearance.copy(
                image = rectangleWidgetLayout.widgetItemAppearance.image.copy(
                    itemImageAspectRatio = 16.0f / 9.0f,
                    itemImageThumbnailModelType = ThumbnailModelType.CUSTOM
                )
            )
        ),
        blazeStoryPlayerTheme = storyPlayerTheme
    )
}
