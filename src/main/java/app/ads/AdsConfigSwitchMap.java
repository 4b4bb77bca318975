/*
 * Builds two lookup tables once, when the class is first loaded. They turn the ordinal of a
 * stories ads-config type or a moments ads-config type into a small fixed case number (1, 2, 3,
 * …), so switch statements elsewhere branch on those numbers rather than on ordinals. A slot left
 * unset stays 0, and no case uses 0.
 */
package app.ads;

import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType;
import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType;

public abstract class AdsConfigSwitchMap {
    public static final int[] $SwitchMap$com$blaze$blazesdk$features$ads$models$BlazeStoriesAdsConfigType;
    public static final int[] $SwitchMap$com$blaze$blazesdk$features$ads$models$BlazeMomentsAdsConfigType;

    static {
        // The table is sized from values() at load time, so a constant that has no case here reads
        // as 0 instead of overflowing the array.
        int[] iArr = new int[BlazeStoriesAdsConfigType.values().length];
        try {
            // Each assignment has its own try. If a constant is absent from the enum at run time,
            // the NoSuchFieldError leaves only that slot at 0 and the other entries are still
            // filled.
            iArr[BlazeStoriesAdsConfigType.FIRST_AVAILABLE_ADS_CONFIG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[BlazeStoriesAdsConfigType.EVERY_X_STORIES.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[BlazeStoriesAdsConfigType.FIXED_PAGES_INDEX.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[BlazeStoriesAdsConfigType.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        $SwitchMap$com$blaze$blazesdk$features$ads$models$BlazeStoriesAdsConfigType = iArr;
        int[] iArr2 = new int[BlazeMomentsAdsConfigType.values().length];
        try {
            iArr2[BlazeMomentsAdsConfigType.FIRST_AVAILABLE_ADS_CONFIG.ordinal()] = 1;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr2[BlazeMomentsAdsConfigType.EVERY_X_MOMENTS.ordinal()] = 2;
        } catch (NoSuchFieldError e6) {
        }
        try {
            iArr2[BlazeMomentsAdsConfigType.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e7) {
        }
        $SwitchMap$com$blaze$blazesdk$features$ads$models$BlazeMomentsAdsConfigType = iArr2;
    }
}
