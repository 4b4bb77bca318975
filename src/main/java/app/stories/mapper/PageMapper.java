/*
 * Converts one stories page DTO into a PageModel and replaces many missing fields with fixed
 * defaults. The private map(PageDto) builds the nested parts in order: the thumbnail rendition and
 * type, the call-to-action, the base layer with its content renditions, then the interaction. It
 * passes them all to the PageModel constructor. The public map(Object) override casts and
 * delegates to it. StoryMapper reaches this class through the shared INSTANCE when it maps a
 * story's page list.
 */
package app.stories.mapper;

import app.stories.model.BaseLayerModel;
import app.stories.model.ContentModel;
import app.stories.model.CtaModel;
import app.stories.model.PageModel;
import app.stories.model.RenditionsModel;
import app.stories.model.ThumbnailModel;

import com.ixsafen.blazesdk.core.interaction_units.models.ui.InteractionModel;
import com.ixsafen.blazesdk.features.stories.models.dto.BaseLayerDto;
import com.ixsafen.blazesdk.features.stories.models.dto.ContentDto;
import com.ixsafen.blazesdk.features.stories.models.dto.CtaDto;
import com.ixsafen.blazesdk.features.stories.models.dto.CtaTypeDto;
import com.ixsafen.blazesdk.features.stories.models.dto.PageDto;
import com.ixsafen.blazesdk.features.stories.models.dto.RenditionsDto;
import com.ixsafen.blazesdk.features.stories.models.dto.ThumbnailDto;
import com.ixsafen.blazesdk.features.stories.models.dto.ThumbnailModelTypeDto;
import com.ixsafen.blazesdk.features.stories.models.ui.BaseLayerType;
import com.ixsafen.blazesdk.features.stories.models.ui.CtaTypeModel;
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType;

import com.ixsafen.blazesdk.core.interaction_units.models.InteractionMapper;

import java.util.Collections;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PageMapper extends ListMapper {
    
    /**
     * Shared instance; PageMapper declares no fields of its own, and StoryMapper uses this object
     * for the pages of every story.
     */
    public static final PageMapper INSTANCE = new PageMapper();
    
    /**
     * item must be non-null, or the first getter call throws NullPointerException. Null scalars
     * get defaults here or in the final constructor call: id and type become "", and
     * ignoreReadStatusForStory becomes false.
     */
    private PageModel map(PageDto item) {
        String id = item.getId();
        if (id == null) id = "";
        String type = item.getType();
        if (type == null) type = "";
        Integer index = item.getIndex();
        Double nullCoalescedDuration = item.getDuration();
        double duration;
        // A present duration is scaled by 1000, so 2.5 gives 2500.0. A missing one gives 5000.0,
        // the float literal widened to double.
        if (nullCoalescedDuration != null) {
            double nullCoalescedDurationResult = nullCoalescedDuration.doubleValue();
            duration = nullCoalescedDurationResult * 1000;
        } else {
            duration = 5000f;
        }
        Boolean skippable = item.isSkippable();
        ThumbnailDto nullCoalescedThumbnail = item.getThumbnail();
        RenditionsDto thumbnailNullCoalescedRendition;
        // A null thumbnail and a thumbnail with no rendition give the same result: an empty url
        // with null bitRate and fileSize, so a RenditionsModel is still built.
        if (nullCoalescedThumbnail != null) {
            thumbnailNullCoalescedRendition = nullCoalescedThumbnail.getRendition();
        } else {
            thumbnailNullCoalescedRendition = null;
        }
        String url;
        if (thumbnailNullCoalescedRendition != null) {
            url = thumbnailNullCoalescedRendition.getUrl();
            if (url == null) {
                url = "";
            }
        } else {
            url = "";
        }
        Float bitRate = thumbnailNullCoalescedRendition != null ? thumbnailNullCoalescedRendition.getBitRate() : null;
        Float fileSize = thumbnailNullCoalescedRendition != null ? thumbnailNullCoalescedRendition.getFileSize() : null;
        RenditionsModel rendition = new RenditionsModel(url, bitRate, fileSize);
        ThumbnailModelTypeDto modelType = nullCoalescedThumbnail != null ? nullCoalescedThumbnail.getType() : null;
        ThumbnailModelType modelType1;
        // Uses the same mapping as ThumbnailMapper.map: MAIN_THUMBNAIL becomes CUSTOM and
        // SQUARE_ICON stays SQUARE_ICON. Any other value, or no thumbnail or type at all, falls
        // back to VERTICAL_TWO_BY_THREE.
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
        ThumbnailModel thumbnail = new ThumbnailModel(rendition, modelType1);
        
        CtaDto nullCoalescedCta = item.getCta();
        String cta$typeNullCoalescedValue;
        // If the call-to-action, its type or the type's value is missing, the result is "", so
        // typeFromString always receives a non-null string.
        if (nullCoalescedCta != null) {
            CtaTypeDto typeNullCoalescedValue = nullCoalescedCta.getType();
            if (typeNullCoalescedValue != null) {
                cta$typeNullCoalescedValue = typeNullCoalescedValue.getValue();
                if (cta$typeNullCoalescedValue == null) {
                    cta$typeNullCoalescedValue = "";
                }
            } else {
                cta$typeNullCoalescedValue = "";
            }
        } else {
            cta$typeNullCoalescedValue = "";
        }
        CtaTypeModel.Companion companion = CtaTypeModel.Companion;
        CtaTypeModel type1 = companion.typeFromString(cta$typeNullCoalescedValue);
        
        // Text and url fall back to "", while the two colours fall back to fixed strings. Each
        // field is checked on its own, so a call-to-action that has only text still gets both
        // default colours.
        String text;
        if (nullCoalescedCta != null) {
            text = nullCoalescedCta.getText();
            if (text == null) {
                text = "";
            }
        } else {
            text = "";
        }
        String url1;
        if (nullCoalescedCta != null) {
            url1 = nullCoalescedCta.getUrl();
            if (url1 == null) {
                url1 = "";
            }
        } else {
            url1 = "";
        }
        String backgroundColor;
        if (nullCoalescedCta != null) {
            backgroundColor = nullCoalescedCta.getBackgroundColor();
            if (backgroundColor == null) {
                backgroundColor = "#FFFFFFFF";
            }
        } else {
            backgroundColor = "#FFFFFFFF";
        }
        String textColor;
        if (nullCoalescedCta != null) {
            textColor = nullCoalescedCta.getTextColor();
            if (textColor == null) {
                textColor = "#FF000000";
            }
        } else {
            textColor = "#FF000000";
        }
        CtaModel cta = new CtaModel(type1, text, url1, backgroundColor, textColor);
        
        // Both dates pass through unchanged and may be null.
        Date updateTime = item.getUpdateTime();
        Date createTime = item.getCreateTime();
        
        BaseLayerDto nullCoalescedBaseLayer = item.getBaseLayer();
        BaseLayerType baseLayerNullCoalescedType;
        // A missing base layer leaves its type null. BaseLayerModel and ContentModel are still
        // built, with an empty rendition list.
        if (nullCoalescedBaseLayer != null) {
            baseLayerNullCoalescedType = nullCoalescedBaseLayer.getType();
        } else {
            baseLayerNullCoalescedType = null;
        }
        BaseLayerType type2 = baseLayerNullCoalescedType;
        ContentDto nullCoalescedContent = nullCoalescedBaseLayer != null ? nullCoalescedBaseLayer.getContent() : null;
        List<RenditionsDto> contentNullCoalescedRenditions;
        if (nullCoalescedContent != null) {
            contentNullCoalescedRenditions = nullCoalescedContent.getRenditions();
        } else {
            contentNullCoalescedRenditions = null;
        }
        List<RenditionsModel> renditions;
        // A null list maps to Collections.emptyList(). Otherwise order is kept, but the result can be
        // shorter than the input.
        if (contentNullCoalescedRenditions != null) {
            ArrayList<RenditionsModel> mappedRenditions = new ArrayList<>();
            // null entries are skipped
            for (RenditionsDto rendition2 : contentNullCoalescedRenditions) {
                if (rendition2 != null) {
                    // Within a kept entry only url is defaulted, and bitRate and fileSize stay
                    // null when absent. For example, input [a, null, b] gives two models, in the
                    // order a then b.
                    String url2 = rendition2.getUrl();
                    if (url2 == null) {
                        url2 = "";
                    }
                    Float bitRate2 = rendition2.getBitRate();
                    Float fileSize2 = rendition2.getFileSize();
                    mappedRenditions.add(new RenditionsModel(url2, bitRate2, fileSize2));
                }
            }
            renditions = mappedRenditions;
        } else {
            renditions = Collections.emptyList();
        }
        ContentModel content = new ContentModel(renditions);
        BaseLayerModel baseLayer = new BaseLayerModel(type2, content);
        
        // The interaction DTO is handed to InteractionMapper without a null check here.
        InteractionModel interaction = InteractionMapper.map(item.getInteraction());
        Boolean ignoreReadStatusForStory = item.getIgnoreReadStatusForStory();
        boolean nullCoalescedIgnoreReadStatusForStoryResult;
        if (ignoreReadStatusForStory != null) {
            nullCoalescedIgnoreReadStatusForStoryResult = ignoreReadStatusForStory.booleanValue();
        } else {
            nullCoalescedIgnoreReadStatusForStoryResult = false;
        }
        boolean ignoreReadStatusForStory1 = nullCoalescedIgnoreReadStatusForStoryResult;
        // Every freshly mapped page starts unwatched, and nothing in this mapper sets it
        // otherwise.
        boolean watched = false;
        // Arguments follow the PageModel constructor order, with type and index after watched. The
        // inline fallbacks give skippable true and index -1 when they are absent.
        return new PageModel(id, duration, skippable != null ? skippable.booleanValue() : true, thumbnail, cta, updateTime, baseLayer, watched, type, index != null ? index.intValue() : -1, createTime, interaction, ignoreReadStatusForStory1);
    }
    
    /**
     * A non-PageDto input throws ClassCastException. A null input passes the cast and then fails
     * at the first getter in map(PageDto).
     */
    @Override
    public final Object map(Object input) {
        return map((PageDto)input);
    }
}
