package app.stadium

import model.ImageModel
import stadium.model.Document
import stadium.model.PageType
import stadium.model.Service
import stadium.model.SpecialEvent
import stadium.model.TicketCta
import stadium.model.VenueGallery
import stadium.model.VipService

/**
 * The venue a layout page is drawn for; its modules (FAQs, related news, galleries and videos) are
 * looked up by its id; [pageId] is the layout its page is drawn with.
 */
data class Stadium(
    val id: String,
    val pageId: String = "",
    val name: String = "",
    /** The header image's url. */
    val imageUrl: String = "",
    /** The venue's links (label to uri): its map, mail and phone. */
    val links: List<Pair<String, String>> = emptyList(),
    /** The venue's logo. */
    val image: ImageModel = ImageModel.empty(),
    val description: String = "",
    val infoTitle: String = "",
    val infoText: String = "",
    val address: String = "",
    val capacity: Int = 0,
    val inaugurationYear: Int = 0,
    val width: String = "",
    val length: String = "",
    val boxes: Int = 0,
    /** The page the venue's "know more" opens. */
    val page: PageType = PageType("", "", ""),
    val cta: TicketCta? = null,
    val services: List<Service> = emptyList(),
    val vipServices: List<VipService> = emptyList(),
    val specialEvents: List<SpecialEvent> = emptyList(),
    val documents: List<Document> = emptyList(),
    val gallery: VenueGallery = VenueGallery("", ""),
) {
    val title: String get() = name
}
