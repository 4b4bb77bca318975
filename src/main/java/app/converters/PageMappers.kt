package app.converters

import app.common.toGridModel
import app.page.AccessControl
import app.page.ContentVisibility
import app.page.ExtraMetadata
import app.page.LinkType
import app.page.MetadataCollection
import app.page.PageConfig
import app.page.PageConfigInfo
import com.weldaria.maker.repositories.remote.dto.page.AccessControlDto
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import com.weldaria.maker.repositories.remote.dto.page.PageConfigDto
import com.weldaria.maker.repositories.remote.dto.page.PageConfigInfoDto

/*
 * The page mappers (the first commit calls them as io.ktor.utils.io.internal.i.r, .s and .h).
 */

/**
 * A page of the page engine. Its kind is the first of type, subtype and linkType that names a
 * LinkType (case ignored), else PAGE; so a "link" page is LINK and a page of subtype "home" is
 * HOME. Missing strings become empty, missing flags false, and a missing access control public.
 */
fun PageConfigDto.toPageConfig(): PageConfig = PageConfig(
    id = id.orEmpty(),
    name = name.orEmpty(),
    branding = branding.orEmpty(),
    exclusiveContent = exclusiveContent,
    type = listOf(type, subtype, linkType)
        .firstNotNullOfOrNull { value -> LinkType.values().find { it.name.equals(value, ignoreCase = true) } }
        ?: LinkType.PAGE,
    subType = subtype,
    grids = grids.orEmpty().map { it.toGridModel() },
    tabsConfig = tabsConfig?.toPreset(),
    filters = filters?.toPreset(),
    showRrSs = showRrSs,
    hideTitle = hideTitle ?: false,
    accessControl = accessControl?.toAccessControl() ?: publicAccess(),
    metadataCollections = metadataCollection.orEmpty().map { it.toMetadataCollection() },
    url = url,
)

/** A list of pages; total is copied as given. */
fun PageConfigInfoDto.toPageConfigInfo(): PageConfigInfo = PageConfigInfo(
    total = total ?: 0,
    data = data.orEmpty().map { it.toPageConfig() },
)

/** A page with nothing in it, for a nav-bar entry whose page did not come. */
fun emptyPageConfig(): PageConfig = PageConfig(
    id = "",
    name = "",
    branding = "",
    exclusiveContent = false,
    type = LinkType.PAGE,
    subType = null,
    grids = emptyList(),
    tabsConfig = null,
    filters = null,
    showRrSs = false,
    hideTitle = false,
    accessControl = publicAccess(),
    metadataCollections = emptyList(),
    url = null,
)

/** A status other than the ContentVisibility names (case ignored) counts as public. */
private fun AccessControlDto.toAccessControl() = AccessControl(
    status = ContentVisibility.values().find { it.name.equals(status, ignoreCase = true) }
        ?: ContentVisibility.PUBLIC,
    title = accessControlTitle.orEmpty(),
    subtitle = accessControlSubtitle.orEmpty(),
    expirationDate = accessControlExpirationDate.orEmpty(),
    activeAfterExpired = accessControlActiveAfterExpired ?: false,
    expirationMessage = accessControlExpirationMessage.orEmpty(),
)

private fun publicAccess() = AccessControl(ContentVisibility.PUBLIC, "", "", "", false, "")

internal fun MetadataDto.toMetadataCollection() = MetadataCollection(
    id = id.orEmpty(),
    source = source.orEmpty(),
    target = target.orEmpty(),
    targetEntity = targetEntity.orEmpty(),
    targetEntityId = targetEntityId.orEmpty(),
    extra = ExtraMetadata(gender = extraMetadata?.gender.orEmpty()),
)
