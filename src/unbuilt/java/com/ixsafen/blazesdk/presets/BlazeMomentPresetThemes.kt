package com.ixsafen.blazesdk.presets

import android.graphics.Color
import android.view.Gravity
import androidx.annotation.Keep
import util.deepClone
import com.ixsafen.blazesdk.core.base_classes.models.BlazeMomentTheme
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectPositioning
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectXPosition
import com.ixsafen.blazesdk.core.base_classes.models.BlazeObjectYPosition
import com.ixsafen.blazesdk.core.base_classes.models.Margins
import com.ixsafen.blazesdk.core.base_classes.models.Padding
import com.ixsafen.blazesdk.core.theme.player.BlazeScaleType
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonExitTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonLikeTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonMuteTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonShareTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemButtonsTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemCollectionTitleTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemCtaTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerItemTitleTheme
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme
import com.ixsafen.blazesdk.features.stories.models.blaze.BlazeWidgetGradient
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType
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

/**
 * Provides preset themes for Moment widgets and the Moments player.
 *
 * This object contains a set of ready-to-use themes for different Moment
 * widget layouts (grid, row, horizontal, single item) and the Moments player UI.
 * Each getter returns a deep copy of its preset, so it can be customized freely.
 */
@Keep
object BlazeMomentPresetThemes {

    /**
     * Returns a player theme for the Moments player UI.
     *
     * Theme configurations:
     * - Title with text size 16 and white color
     * - Collection title with text size 20, white color, hidden while typing
     * - Player buttons (exit, mute, share, like) of size 48, white tint, hidden while typing, centered scale type
     * - CTA button with corner radius 2
     *
     * @return Preset MomentPlayerTheme for player UI
     */
    val MOMENTS_PLAYER_THEME: MomentPlayerTheme
        get() = deepClone(momentsPlayerTheme)

    /**
     * Returns a widget theme for grid widgets with rectangle items.
     *
     * Same as ROW_WIDGET_RECTANGLE.
     *
     * @return Preset BlazeMomentTheme for grid rectangle 2-column widget
     */
    val GRID_WIDGET_RECTANGLE_2_COL: BlazeMomentTheme
        get() = deepClone(ROW_WIDGET_RECTANGLE)

    /**
     * Returns a widget theme for grid widgets with horizontal rectangle items.
     *
     * Theme configurations:
     * - Same as ROW_WIDGET_RECTANGLE but aspect ratio is 16:9 (1.77) instead of 2:3
     * - Items per row: 2
     * - Rectangle item image with horizontal aspect ratio and custom thumbnail type
     *
     * @return Preset BlazeMomentTheme for grid horizontal 2-column widget
     */
    val GRID_WIDGET_RECTANGLE_2_COL_HORIZONTAL: BlazeMomentTheme
        get() = deepClone(rectangle2ColHorizontalPresetBlazeLayout)

    /**
     * Returns a widget theme for grid widgets with 3 rectangle items per row.
     *
     * Theme configurations:
     * - Items per row: 3
     * - Same as GRID_WIDGET_RECTANGLE_2_COL but with different number of items per row
     *
     * @return Preset BlazeMomentTheme for grid rectangle 3-column widget
     */
    val GRID_WIDGET_RECTANGLE_3_COL: BlazeMomentTheme
        get() = deepClone(rectangle3ColPresetBlazeLayout)

    /**
     * Returns a widget theme for grid widgets with 3 horizontal rectangle items per row.
     *
     * Theme configurations:
     * - Items per row: 3
     * - Same as GRID_WIDGET_RECTANGLE_2_COL_HORIZONTAL but with different number of items per row
     *
     * @return Preset BlazeMomentTheme for grid horizontal 3-column widget
     */
    val GRID_WIDGET_RECTANGLE_3_COL_HORIZONTAL: BlazeMomentTheme
        get() = deepClone(rectangle3ColHorizontalPresetBlazeLayout)

    /**
     * Returns a widget theme for row widgets with circle items.
     *
     * Theme configurations:
     * - Item spacing: 16
     * - Aspect ratio: 2:3
     * - Margins: 10 end and bottom
     * - Circle item appearance with different border styles for Read, Unread, Live Read and Live Unread states
     *
     * @return Preset BlazeMomentTheme for row (layout) circle widget
     */
    val ROW_WIDGET_CIRCLE: BlazeMomentTheme
        get() = deepClone(circlePresetBlazeLayout)

    /**
     * Returns a widget theme for row widgets with rectangle items.
     *
     * Theme configurations:
     * - Vertical spacing: 8
     * - Horizontal spacing: 8
     * - Aspect ratio: 2:3
     * - Margins: 16 end and bottom
     * - Items per row: 2
     * - Rectangle item appearance with corner radius 8
     *
     * @return Preset BlazeMomentTheme for row (layout) rectangle widget
     */
    val ROW_WIDGET_RECTANGLE: BlazeMomentTheme
        get() = deepClone(rectanglePresetBlazeLayout)

    /**
     * Returns a widget theme for horizontal rectangle widgets.
     *
     * Theme configurations:
     * - Items per row: 1
     * - Same as ROW_WIDGET_RECTANGLE but aspect ratio is 16:9 (1.77) instead of 2:3
     * - Rectangle item image with horizontal aspect ratio and custom thumbnail type
     *
     * @return Preset BlazeMomentTheme for horizontal rectangle widget
     */
    val WIDGET_HORIZONTAL_RECTANGLE: BlazeMomentTheme
        get() = deepClone(rectangleHorizontalLayout)

    /**
     * Returns a widget theme for single horizontal rectangle items.
     *
     * Theme configurations:
     * - Margins: 0 on all sides
     * - Same as WIDGET_RECTANGLE_SINGLE_ITEM but aspect ratio is 16:9 (1.77) instead of 2:3
     * - Rectangle item image with horizontal aspect ratio and custom thumbnail type
     *
     * @return Preset BlazeMomentTheme for horizontal single-item rectangle widget
     */
    val WIDGET_HORIZONTAL_RECTANGLE_SINGLE_ITEM: BlazeMomentTheme
        get() = deepClone(rectangleSingleItemHorizontalLayout)

    /**
     * Returns a widget theme for single rectangle items.
     *
     * Theme configurations:
     * - Margins: 0 on all sides
     * - Same as ROW_WIDGET_RECTANGLE but for single item display
     * - Rectangle item appearance with corner radius 8
     *
     * @return Preset BlazeMomentTheme for single-item rectangle widget
     */
    val WIDGET_RECTANGLE_SINGLE_ITEM: BlazeMomentTheme
        get() = deepClone(rectangleSingleItemLayout)

    /* ========================================
        MOMENTS / PLAYER THEMES SECTION
     ======================================== */

    /**
     * Moments player theme configuration.
     *
     * Configures:
     * - Title: text size 16, white color
     * - Collection title: text size 20, white color, hidden while typing
     * - Buttons: size 48, white tint, hidden while typing, centered scale type
     * - CTA: corner radius 2
     */
    private val momentsPlayerTheme = MomentPlayerTheme(
        title = MomentPlayerItemTitleTheme(
            textSize = 16f,
            textFontColor = Color.WHITE,
        ),
        collectionTitle = MomentPlayerItemCollectionTitleTheme(
            textSize = 20f,
            textFontColor = Color.WHITE,
            hideWhenTyping = true,
        ),
        buttons = MomentPlayerItemButtonsTheme(
            exit = MomentPlayerItemButtonExitTheme(
                width = 48,
                height = 48,
                tint = Color.WHITE,
                hideWhenTyping = true,
                scaleType = BlazeScaleType.CENTER,
            ),
            mute = MomentPlayerItemButtonMuteTheme(
                width = 48,
                height = 48,
                tint = Color.WHITE,
                hideWhenTyping = true,
                scaleType = BlazeScaleType.CENTER,
            ),
            share = MomentPlayerItemButtonShareTheme(
                width = 48,
                height = 48,
                tint = Color.WHITE,
                hideWhenTyping = true,
                scaleType = BlazeScaleType.CENTER,
            ),
            like = MomentPlayerItemButtonLikeTheme(
                width = 48,
                height = 48,
                tint = Color.WHITE,
                hideWhenTyping = true,
                scaleType = BlazeScaleType.CENTER,
            )
        ),
        cta = MomentPlayerItemCtaTheme(
            cornerRadius = 2f,
        )
    )

    /* ========================================
        WIDGET THEMES (LAYOUTS / ITEMS / BORDERS)
     ======================================== */

    // region ================= PRESET THEMES API (GRID / ROW / HORIZONTAL) - CIRCLE =================

    /**
     * Row widget appearance for circle items.
     *
     * Configures:
     * - Image: Top-center position, square icon thumbnail, 1:1 aspect ratio, 50% icon scale, margin 2
     * - Border styles: Different colors for Read, Unread, Live Read and Live Unread states, width 4, margin 2
     * - Title: text size 12, centered horizontally below the image
     * - Status indicator: Hidden for Read and Unread, shown for Live states with 50% icon scale
     */
    private val circleWidgetItemAppearance = BlazeWidgetItemAppearance(
        image = BlazeWidgetItemImage(
            position = BlazeWidgetItemImagePosition.TopCenter,
            thumbnailType = ThumbnailModelType.SQUARE_ICON,
            widthAspectRatio = 1f,
            cornerRadius = 0,
            iconsWidthScale = 0.5f,
            containerBorder = BlazeWidgetItemImageContainerBorder(
                liveRead = BlazeWidgetItemImageLiveReadBorderStyle(
                    tint = DefaultColors.readColor,
                    width = 4,
                    margin = 2
                ),
                liveUnread = BlazeWidgetItemImageLiveUnreadBorderStyle(
                    tint = DefaultColors.liveUnreadColor,
                    width = 4,
                    margin = 2
                ),
                unread = BlazeWidgetItemImageUnreadBorderStyle(
                    tint = DefaultColors.unreadColor,
                    width = 4,
                    margin = 2
                ),
                read = BlazeWidgetItemImageReadBorderStyle(
                    tint = DefaultColors.readBorderColor,
                    width = 4,
                    margin = 2
                )
            ),
            margin = Margins(
                start = 2,
                top = 2,
                end = 2,
                bottom = 2,
            )
        ),
        title = BlazeWidgetItemTitle(
            position = BlazeObjectPositioning(
                BlazeObjectXPosition.CENTER_X,
                BlazeObjectYPosition.TOP_TO_BOTTOM,
            ),
            margin = Margins(
                start = 4,
                top = 4,
                end = 4,
                bottom = 4,
            ),
            read = BlazeWidgetItemTitleStyleRead(
                textSize = 12f,
                textColor = DefaultColors.titleColor,
            ),
            unread = BlazeWidgetItemTitleStyleUnread(
                textSize = 12f,
                textColor = DefaultColors.titleColor,
            ),
        ),
        indicator = BlazeWidgetItemStatusIndicator(
            position = BlazeObjectPositioning(
                BlazeObjectXPosition.CENTER_X,
                BlazeObjectYPosition.CENTER_TO_BOTTOM,
            ),
            margin = Margins(
                start = 0,
                top = 0,
                end = 0,
                bottom = 0,
            ),
            padding = Padding(
                start = 3,
                top = 3,
                end = 8,
                bottom = 8,
            ),
            liveUnread = BlazeWidgetItemStatusIndicatorStyleLiveUnread(
                tint = DefaultColors.liveUnreadColor,
                iconsWidthScale = 0.5f,
                backgroundColor = DefaultColors.indicatorBackgroundColor,
                widthAspectRatio = 0,
            ),
            liveRead = BlazeWidgetItemStatusIndicatorStyleLiveRead(
                tint = DefaultColors.readColor,
                iconsWidthScale = 0.5f,
                backgroundColor = DefaultColors.indicatorBackgroundColor,
                widthAspectRatio = 0,
            ),
            unread = BlazeWidgetItemStatusIndicatorStyleUnread(
                shown = false,
            ),
            read = BlazeWidgetItemStatusIndicatorStyleRead(
                shown = false,
            ),
        ),
        padding = Padding(
            start = 0,
            top = 0,
            end = 0,
            bottom = 0,
        ),
    )

    /**
     * Preset layout for row widgets with circle items.
     *
     * Theme configurations:
     * - Vertical spacing: 16
     * - Horizontal spacing: 16
     * - Aspect ratio: 2:3 (0.67)
     * - Margins: 10 end and bottom
     * - Circle item appearance
     * */
    private val circleWidgetLayout = BlazeWidgetLayout(
        horizontalSpacing = 16,
        verticalSpacing = 16,
        widthAspectRatio = 0.6666667f,
        margin = Margins(
            start = 0,
            top = 0,
            end = 10,
            bottom = 10,
        ),
        widgetItemAppearance = circleWidgetItemAppearance,
    )
    // endregion
    // region ================= PRESET MOMENTS THEMES (GRID/ROW/HORIZONTAL) - RECTANGLE =================

    /**
     * Row widget appearance for rectangle items.
     *
     * Configures:
     * - Image: Top-center position, vertical 2:3 thumbnail, corner radius 8, black-to-transparent gradient
     * - Title: text size 14, white color, up to 3 lines, start gravity, positioned start-to-start and bottom-to-bottom, margin 8
     * - Status indicator: hidden, positioned start-to-start and top-to-top, with 50% icon scale
     * */
    private val rectangleWidgetItemAppearance = BlazeWidgetItemAppearance(
        image = BlazeWidgetItemImage(
            position = BlazeWidgetItemImagePosition.TopCenter,
            thumbnailType = ThumbnailModelType.VERTICAL_TWO_BY_THREE,
            widthAspectRatio = 0.6666667f,
            containerBorder = BlazeWidgetItemImageContainerBorder(shown = false),
            cornerRadius = 8,
            gradient = BlazeWidgetGradient(
                shown = true,
                startColor = Color.BLACK,
                endColor = Color.TRANSPARENT,
            ),
        ),
        title = BlazeWidgetItemTitle(
            position = BlazeObjectPositioning(
                BlazeObjectXPosition.START_TO_START,
                BlazeObjectYPosition.BOTTOM_TO_BOTTOM,
            ),
            margin = Margins(
                start = 8,
                top = 8,
                end = 8,
                bottom = 8,
            ),
            read = BlazeWidgetItemTitleStyleRead(
                textSize = 14f,
                textColor = Color.WHITE,
                maxLines = 3,
                textGravity = Gravity.START,
            ),
            unread = BlazeWidgetItemTitleStyleUnread(
                textSize = 14f,
                textColor = Color.WHITE,
                maxLines = 3,
                textGravity = Gravity.START,
            ),
        ),
        indicator = BlazeWidgetItemStatusIndicator(
            position = BlazeObjectPositioning(
                BlazeObjectXPosition.START_TO_START,
                BlazeObjectYPosition.TOP_TO_TOP,
            ),
            shown = false,
            margin = Margins(
                start = 8,
                top = 0,
                end = 8,
                bottom = 0,
            ),
            padding = Padding(
                start = 3,
                top = 3,
                end = 8,
                bottom = 8,
            ),
            unread = BlazeWidgetItemStatusIndicatorStyleUnread(
                shown = false,
                tint = DefaultColors.unreadColor,
                iconsWidthScale = 0.5f,
                backgroundColor = DefaultColors.indicatorBackgroundColor,
            ),
            read = BlazeWidgetItemStatusIndicatorStyleRead(
                shown = false,
                tint = DefaultColors.readColor,
                iconsWidthScale = 0.5f,
                backgroundColor = DefaultColors.indicatorBackgroundColor,
            ),
            liveUnread = BlazeWidgetItemStatusIndicatorStyleLiveUnread(
                shown = false,
                tint = Color.GRAY,
                iconsWidthScale = 0.5f,
                backgroundColor = DefaultColors.indicatorBackgroundColor,
            ),
            liveRead = BlazeWidgetItemStatusIndicatorStyleLiveRead(
                shown = false,
                tint = DefaultColors.readColor,
                iconsWidthScale = 0.5f,
                backgroundColor = DefaultColors.indicatorBackgroundColor,
            ),
        ),
    )

    /**
     * Preset layout for row widgets with rectangle items.
     *
     * Theme configurations:
     * - Vertical spacing: 8
     * - Horizontal spacing: 8
     * - Aspect ratio: 2:3 (0.67)
     * - Margins: 16 end and bottom
     * - Items per row: 2
     * - Rectangle item appearance
     * */
    private val rectangleWidgetLayout = BlazeWidgetLayout(
        horizontalSpacing = 8,
        verticalSpacing = 8,
        widthAspectRatio = 0.6666667f,
        margin = Margins(
            end = 16,
            bottom = 16,
        ),
        numberOfItemsRow = 2,
        widgetItemAppearance = rectangleWidgetItemAppearance,
    )

    /**
     * Grid horizontal preset theme for Moments widgets.
     *
     * Theme configurations:
     * - Rectangle item appearance with 16:9 (1.77) aspect ratio and custom thumbnail type
     *
     * */
    private val rectangle2ColHorizontalPresetBlazeLayout = BlazeMomentTheme(
        widgetLayout = rectangleWidgetLayout.copy(
            widthAspectRatio = 1.7777778f,
            widgetItemAppearance = rectangleWidgetLayout.widgetItemAppearance.copy(
                image = rectangleWidgetLayout.widgetItemAppearance.image.copy(
                    widthAspectRatio = 1.7777778f,
                    thumbnailType = ThumbnailModelType.CUSTOM,
                ),
            ),
        ),
        playerTheme = momentsPlayerTheme
    )

    /**
     * Grid preset theme for Moments widgets.
     *
     * Theme configurations:
     * - Number of items per row: 3
     * */
    private val rectangle3ColPresetBlazeLayout = BlazeMomentTheme(
        widgetLayout = rectangleWidgetLayout.copy(
            numberOfItemsRow = 3
        ),
        playerTheme = momentsPlayerTheme
    )

    /**
     * Grid horizontal preset theme for Moments widgets.
     *
     * Theme configurations:
     * - Number of items per row: 3
     * */
    private val rectangle3ColHorizontalPresetBlazeLayout = BlazeMomentTheme(
        widgetLayout = rectangle2ColHorizontalPresetBlazeLayout.widgetLayout.copy(
            numberOfItemsRow = 3
        ),
        playerTheme = momentsPlayerTheme
    )

    /**
     * Row horizontal preset theme for Moments widgets.
     *
     * Theme configurations:
     * - Aspect ratio: 16:9 (1.77) instead of 2:3
     * - Number of items per row: 1
     * - Rectangle item image with horizontal aspect ratio
     *
     * */
    private val rectangleHorizontalLayout = BlazeMomentTheme(
        widgetLayout = rectangleWidgetLayout.copy(
            widthAspectRatio = 1.7777778f,
            numberOfItemsRow = 1,
            widgetItemAppearance = rectangleWidgetLayout.widgetItemAppearance.copy(
                image = rectangleWidgetLayout.widgetItemAppearance.image.copy(
                    thumbnailType = ThumbnailModelType.CUSTOM,
                    widthAspectRatio = 1.7777778f,
                ),
            )
        ),
        playerTheme = momentsPlayerTheme
    )

    /**
     * Row single rectangle preset theme for Moments widgets.
     *
     * Theme configurations:
     * - 0 margins
     * */
    private val rectangleSingleItemLayout = BlazeMomentTheme(
        widgetLayout = rectangleWidgetLayout.copy(
            margin = Margins(
                start = 0,
                end = 0,
                top = 0,
                bottom = 0,
            ),
            dataBleedPx = 1,
        ),
        playerTheme = momentsPlayerTheme
    )

    /**
     * Row single rectangle preset theme for Moments widgets.
     *
     * Theme configurations:
     * - 0 margins
     * - Aspect ratio: 16:9 (1.77) instead of 2:3
     * - Rectangle item image with horizontal aspect ratio
     * */
    private val rectangleSingleItemHorizontalLayout = BlazeMomentTheme(
        widgetLayout = rectangleWidgetLayout.copy(
            widthAspectRatio = 1.7777778f,
            dataBleedPx = 1,
            margin = Margins(
                start = 0,
                top = 0,
                end = 0,
                bottom = 0,
            ),
            widgetItemAppearance = rectangleWidgetLayout.widgetItemAppearance.copy(
                image = rectangleWidgetLayout.widgetItemAppearance.image.copy(
                    thumbnailType = ThumbnailModelType.CUSTOM,
                    widthAspectRatio = 1.7777778f,
                ),
            )
        ),
        playerTheme = momentsPlayerTheme
    )

    /**
     * Preset theme for row widgets with rectangle items.
     *
     * Theme configurations:
     * - Vertical spacing: 8
     * - Horizontal spacing: 8
     * - Aspect ratio: 2:3 (0.67)
     * - Margins: 16 end and bottom
     * - Items per row: 2
     * - Rectangle item appearance
     *
     * */
    private val rectanglePresetBlazeLayout = BlazeMomentTheme(
        widgetLayout = rectangleWidgetLayout,
        playerTheme = momentsPlayerTheme
    )

    /**
     * Preset theme for row widgets with circle items.
     * */
    private val circlePresetBlazeLayout = BlazeMomentTheme(
        widgetLayout = circleWidgetLayout,
        playerTheme = momentsPlayerTheme
    )

    // endregion
}
