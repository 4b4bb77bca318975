/*
 * Lays out the venue page body as a fixed sequence of sections, each fed from the one Stadium
 * value. Each click callback is passed straight down to the section that raises it. Optional
 * sections are skipped when their data is empty or null, and the order of the calls sets their
 * order in the parent layout.
 */
package app.ui.stadium

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeHost.ColorsLocal
import tallelio.LayoutTalleLioDrawer
import stadium.cta.StadiumCtaView
import stadium.details.StadiumDetails
import stadium.events.SpecialEvents
import stadium.gallery.GalleryList
import stadium.images.ExpandableImage
import stadium.info.StadiumInfoSection
import stadium.model.Document
import stadium.model.Service
import stadium.model.SpecialEvent
import app.stadium.Stadium
import stadium.model.VipService
import stadium.services.ServicesList
import stadium.summary.StadiumSummary
import stadium.vip.VipServicesList

@Composable
fun StadiumBody(
    stadiumData: Stadium,
    onServicesClick: (Service) -> Unit,
    onVIPServicesClick: (VipService) -> Unit,
    onSpecialEventClick: (SpecialEvent) -> Unit,
    onGalleryClick: (String) -> Unit,
    onCTAClick: (String, String, String) -> Unit,
    onClickDocumentationItem: (Document) -> Unit,
    onClickKnowMore: (Stadium) -> Unit,
) {
    LayoutTalleLioDrawer(stadiumData, onClickDocumentationItem, onClickKnowMore)

    Divider(
        modifier = Modifier.padding(horizontal = 24.dp),
        color = ColorsLocal.current.divider,
    )

    // Only the title is tested, so a non-empty title with an empty infoText still shows the
    // section.
    if (stadiumData.infoTitle.isNotEmpty()) {
        StadiumInfoSection(
            plus = stadiumData.infoTitle,
            info = stadiumData.infoText
        )
    }

    StadiumSummary(stadiumData)

    // Copying cta into a local lets the null check smart-cast it, so StadiumCtaView gets a
    // non-null value.
    val cta = stadiumData.cta
    if (cta != null) {
        // The lambda forwards link, title and isUrl to onCTAClick unchanged and in the same order.
        StadiumCtaView(cta) { link, title, isUrl -> onCTAClick(link, title, isUrl) }
    }

    if (stadiumData.vipServices.isNotEmpty()) {
        VipServicesList(stadiumData.vipServices, onVIPServicesClick)
    }

    // The check is on image.url, yet ExpandableImage receives imageUrl as its URL plus a one-item
    // list holding image.
    if (stadiumData.image.url.isNotEmpty()) {
        val imageModel = listOf(stadiumData.image)
        ExpandableImage(imageUrl = stadiumData.imageUrl, images = imageModel)
    }

    if (stadiumData.services.isNotEmpty()) {
        ServicesList(stadiumData.services, onServicesClick)
    }

    StadiumDetails(stadiumData)

    if (stadiumData.specialEvents.isNotEmpty()) {
        SpecialEvents(stadiumData, onSpecialEventClick)
    }

    // Whether the gallery shows depends on its title, not on whether it holds any items.
    if (stadiumData.gallery.title.isNotEmpty()) {
        GalleryList(stadiumData.gallery, onGalleryClick)
    }
}
