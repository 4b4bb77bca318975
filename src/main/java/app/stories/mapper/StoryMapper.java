/*
 * Converts a story DTO into a StoryModel, defaulting missing text fields and flags. It hands the
 * thumbnail and page lists to the shared ThumbnailMapper and PageMapper instances. Advertising
 * info is kept only when all its required parts are present, and a missing context map is replaced
 * by an empty one. The public map(Object) casts the input and delegates to the private typed
 * overload.
 */
package app.stories.mapper;

import app.stories.model.PageModel;
import app.stories.model.ThumbnailModel;

import com.ixsafen.blazesdk.features.stories.models.dto.AdInfoDto;
import com.ixsafen.blazesdk.features.stories.models.dto.PageDto;
import com.ixsafen.blazesdk.features.stories.models.dto.StoryDto;
import com.ixsafen.blazesdk.features.stories.models.dto.ThumbnailDto;
import com.ixsafen.blazesdk.features.stories.models.ui.BlazeAdInfoModel;
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel;

import java.util.Collections;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class StoryMapper extends ListMapper {
    
    public static final StoryMapper INSTANCE = new StoryMapper();
    
    private StoryModel map(StoryDto item) {
        String id = item.getId();
        if (id == null) id = "";
        String title = item.getTitle();
        if (title == null) title = "";
        String description = item.getDescription();
        if (description == null) description = "";
        Boolean nullCoalescedLive = item.isLive();
        boolean live;
        if (nullCoalescedLive != null) {
            live = nullCoalescedLive.booleanValue();
        } else {
            live = false;
        }
        Date updateTime = item.getUpdateTime();
        // A missing update time becomes the time of mapping, so two mappings of the same DTO can
        // differ.
        if (updateTime == null) updateTime = new Date();
        ThumbnailMapper thumbnailInstance = ThumbnailMapper.INSTANCE;
        List<ThumbnailDto> thumbnails = item.getThumbnails();
        List<ThumbnailModel> imageResponseList = thumbnailInstance.mapList(thumbnails);
        
        PageMapper pageInstance = PageMapper.INSTANCE;
        List<PageDto> pages = item.getPages();
        List<PageModel> pageResponseList = pageInstance.mapList(pages);
        
        AdInfoDto advertisingNullCoalescedAdInfo = item.getAdInfo();
        BlazeAdInfoModel googleAdManagerId;
        // All four checked getters must be non-null. If any one is missing, the whole ad info
        // becomes null rather than being partly filled; the context map is not required.
        if (advertisingNullCoalescedAdInfo != null && advertisingNullCoalescedAdInfo.getType() != null && advertisingNullCoalescedAdInfo.getGoogleAdManagerId() != null && advertisingNullCoalescedAdInfo.getAdUnitId() != null && advertisingNullCoalescedAdInfo.getFormatId() != null) {
            String googleAdManagerId2 = advertisingNullCoalescedAdInfo.getGoogleAdManagerId();
            String adUnitId = advertisingNullCoalescedAdInfo.getAdUnitId();
            String formatId = advertisingNullCoalescedAdInfo.getFormatId();
            googleAdManagerId = new BlazeAdInfoModel(googleAdManagerId2, adUnitId, formatId, advertisingNullCoalescedAdInfo.getType(), getContextOrEmpty(advertisingNullCoalescedAdInfo));
        } else {
            googleAdManagerId = null;
        }
        // Besides the mapped values, the constructor gets fixed literals: two false flags, a new
        // Date for the second date, and zeros for the last two numbers.
        StoryModel story = new StoryModel(id, title, live, updateTime, false, new Date(), description, imageResponseList, pageResponseList, googleAdManagerId, item.getGeoRestriction(), false, false, 0, 0);
        
        return story;
    }

    /**
     * Never returns null, because an absent context becomes an immutable empty map.
     */
    private static Map<String, String> getContextOrEmpty(AdInfoDto adInfo) {
        Map<String, String> context = adInfo.getContext();
        if (context == null) context = Collections.emptyMap();
        return context;
    }
    
    @Override
    public final Object map(Object input) {
        return map((StoryDto)input);
    }
}
