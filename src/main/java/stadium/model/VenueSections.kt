package stadium.model

import model.ImageModel

/** Where a venue's link leads: a page of the app by [id], or an address ([url]) when [type] is "url". */
data class PageType(val type: String, val id: String, val url: String)

/** One of the venue's services. */
data class Service(val image: ImageModel, val title: String, val page: PageType)

/** One of the venue's VIP services. */
data class VipService(val image: ImageModel, val title: String, val description: String, val page: PageType)

/** An event held at the venue. */
data class SpecialEvent(val image: ImageModel, val title: String, val description: String, val date: String, val page: PageType)

/** A document about the venue, opened at its [url]. */
data class Document(val title: String, val name: String, val url: String)

/** The venue's ticket call to action. */
data class TicketCta(val image: ImageModel?, val title: String, val subtitle: String, val ctaLabel: String, val pageType: PageType)

/** The venue's gallery, opened by its id. */
data class VenueGallery(val id: String, val title: String)
