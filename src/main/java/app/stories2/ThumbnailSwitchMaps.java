/*
 * Builds two tables once, on class load, mapping enum ordinals to case numbers. Thumbnail types
 * SQUARE_ICON and CUSTOM map to 1 and 2, and caching levels LOW, DEFAULT, HIGH and EXTREME map to
 * 1 through 4. Any constant not listed reads as 0.
 */
package app.stories2;

import com.ixsafen.blazesdk.core.managers.CachingLevel;
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType;

public abstract class ThumbnailSwitchMaps {
    public static final int[] $SwitchMap$com$blaze$blazesdk$features$stories$models$ui$ThumbnailModelType;
    public static final int[] $SwitchMap$com$blaze$blazesdk$core$managers$CachingLevel;

    static {
        int[] iArr = new int[ThumbnailModelType.values().length];
        try {
            iArr[ThumbnailModelType.SQUARE_ICON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ThumbnailModelType.CUSTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$com$blaze$blazesdk$features$stories$models$ui$ThumbnailModelType = iArr;
        // As with the thumbnail table, each caching-level entry is guarded on its own. A constant
        // missing at run time leaves only its slot at 0 rather than aborting class initialisation.
        int[] iArr2 = new int[CachingLevel.values().length];
        try {
            iArr2[CachingLevel.LOW.ordinal()] = 1;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr2[CachingLevel.DEFAULT.ordinal()] = 2;
        } catch (NoSuchFieldError e4) {
        }
        try {
            iArr2[CachingLevel.HIGH.ordinal()] = 3;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr2[CachingLevel.EXTREME.ordinal()] = 4;
        } catch (NoSuchFieldError e6) {
        }
        $SwitchMap$com$blaze$blazesdk$core$managers$CachingLevel = iArr2;
    }
}
