/*
 * Converts one thumbnail DTO into a ThumbnailModel made of a single rendition and a display type.
 * StoryMapper applies it to a story's thumbnail list through INSTANCE, and PageMapper repeats the
 * same logic inline.
 */
package app.stories.mapper;

import app.stories.model.RenditionsModel;
import app.stories.model.ThumbnailModel;

import com.ixsafen.blazesdk.features.stories.models.dto.RenditionsDto;
import com.ixsafen.blazesdk.features.stories.models.dto.ThumbnailDto;
import com.ixsafen.blazesdk.features.stories.models.dto.ThumbnailModelTypeDto;
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType;

public final class ThumbnailMapper extends ListMapper {
    
    public static final ThumbnailMapper INSTANCE = new ThumbnailMapper();
    
    private ThumbnailModel map(ThumbnailDto item) {
        RenditionsDto nullCoalescedRendition = item.getRendition();
        String url;
        // A missing rendition still yields a RenditionsModel, with url "" and null bitRate and
        // fileSize.
        if (nullCoalescedRendition != null) {
            url = nullCoalescedRendition.getUrl();
            if (url == null) {
                url = "";
            }
        } else {
            url = "";
        }
        
        Float bitrate = nullCoalescedRendition != null ? nullCoalescedRendition.getBitRate() : null;
        Float fileSize = nullCoalescedRendition != null ? nullCoalescedRendition.getFileSize() : null;
        RenditionsModel rendition = new RenditionsModel(url, bitrate, fileSize);
        ThumbnailModelTypeDto modelType = item.getType();
        ThumbnailModelType modelType1;
        // MAIN_THUMBNAIL maps to CUSTOM and SQUARE_ICON to SQUARE_ICON. Every other value, and
        // null, falls back to VERTICAL_TWO_BY_THREE.
        if (modelType != null) {
            switch (modelType) {
                case MAIN_THUMBNAIL:
                    modelType1 = ThumbnailModelType.CUSTOM;
                    break;
                case SQUARE_ICON:
                    modelType1 = ThumbnailModelType.SQUARE_ICON;
                    break;
                default:
                    modelType1 = ThumbnailModelType.VERTICAL_TWO_BY_THREE;
                    break;
            }
        } else {
            modelType1 = ThumbnailModelType.VERTICAL_TWO_BY_THREE;
        }
        ThumbnailModel model = new ThumbnailModel(rendition, modelType1);
        return model;
    }
    
    /**
     * A non-ThumbnailDto input throws ClassCastException. A null input passes the cast and then
     * fails at item.getRendition().
     */
    @Override
    public final Object map(Object input) {
        return map((ThumbnailDto)input);
    }
}
