/*
 * Lookup tables that turn the ordinal of a BlazeViewType or BlazeWidgetItemImagePosition constant
 * into a fixed case number, so switches over these enums can branch on stable integers instead of
 * ordinals. Both arrays are filled once, in the static initializer, when the class is first used.
 */
package app.widget.skeleton;

import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeViewType;
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetItemImagePosition;

public abstract class WidgetViewTypeMap {
    public static final int[] $SwitchMap$com$blaze$blazesdk$features$widgets$models$blaze$BlazeViewType;
    public static final int[] $SwitchMap$com$blaze$blazesdk$features$widgets$models$blaze$BlazeWidgetItemImagePosition;

    static {
        // Sized from values() so every ordinal has a slot. Constants not listed below keep 0,
        // which matches no case. ROW_VIEW maps to 1 and GRID_VIEW to 2.
        int[] viewTypes = new int[BlazeViewType.values().length];
        // A listed constant that is absent from the enum at run time raises NoSuchFieldError,
        // which is swallowed here so the rest of the table still fills.
        try {
            viewTypes[BlazeViewType.ROW_VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            viewTypes[BlazeViewType.GRID_VIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$blaze$blazesdk$features$widgets$models$blaze$BlazeViewType = viewTypes;
        // Image positions get 1 through 9, in bottom, center, top order.
        int[] imagePositions = new int[BlazeWidgetItemImagePosition.values().length];
        try {
            imagePositions[BlazeWidgetItemImagePosition.BottomStart.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            imagePositions[BlazeWidgetItemImagePosition.BottomCenter.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            imagePositions[BlazeWidgetItemImagePosition.BottomEnd.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            imagePositions[BlazeWidgetItemImagePosition.Center.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            imagePositions[BlazeWidgetItemImagePosition.CenterStart.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            imagePositions[BlazeWidgetItemImagePosition.CenterEnd.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            imagePositions[BlazeWidgetItemImagePosition.TopStart.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            imagePositions[BlazeWidgetItemImagePosition.TopCenter.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            imagePositions[BlazeWidgetItemImagePosition.TopEnd.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$blaze$blazesdk$features$widgets$models$blaze$BlazeWidgetItemImagePosition = imagePositions;
    }
}
