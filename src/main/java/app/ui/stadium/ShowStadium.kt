package app.ui.stadium

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.stadium.Stadium
import stadium.model.Document
import stadium.model.Service
import stadium.model.SpecialEvent
import stadium.model.VipService

/** The venue header module: the venue's [StadiumHeader], its links opened through [onUrlClick]. */
@Composable
fun showStadiumHeader(stadium: Stadium, onUrlClick: (String) -> Unit) = Column { StadiumHeader(stadium, onUrlClick) }

/** The venue content module: the venue's [StadiumBody], each of its links handed to its handler. */
@Composable
fun showStadiumBody(
    stadium: Stadium,
    onDocumentClick: (Service) -> Unit,
    onDocumentEventsClick: (VipService) -> Unit,
    onSpecialEventClick: (SpecialEvent) -> Unit,
    onGalleryClick: (String) -> Unit,
    onSeeAllItemsClick: (String, String, String) -> Unit,
    onLinkClick: (Document) -> Unit,
    onGridClick: (Stadium) -> Unit,
) = Column {
    StadiumBody(stadium, onDocumentClick, onDocumentEventsClick, onSpecialEventClick, onGalleryClick, onSeeAllItemsClick, onLinkClick, onGridClick)
}
