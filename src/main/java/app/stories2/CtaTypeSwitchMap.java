/*
 * Maps each call-to-action type's ordinal to a case number, built once on class load: DEEPLINK is
 * 1 and WEB is 2. Any other type reads as 0, so switches fall through to their default branch.
 */
package app.stories2;

import com.ixsafen.blazesdk.features.stories.models.ui.CtaTypeModel;

public abstract class CtaTypeSwitchMap {
    public static final int[] $SwitchMap$com$blaze$blazesdk$features$stories$models$ui$CtaTypeModel;

    static {
        int[] iArr = new int[CtaTypeModel.values().length];
        try {
            iArr[CtaTypeModel.DEEPLINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[CtaTypeModel.WEB.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$com$blaze$blazesdk$features$stories$models$ui$CtaTypeModel = iArr;
    }
}
