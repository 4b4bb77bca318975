package app.page

import app.forms.model.FormField
import app.menu.MenuItem
import app.model.AudioModel
import model.ImageModel
import model.ImageSize2

/**
 * The content a module carries in itself rather than fetching it: texts, dates, links and images
 * of widgets, a form's fields and answer limits, a menu's entries and an audio file.
 */
data class DataModuleModel(
    val id: String,
    val title: String,
    val subtitle: String,
    val message: String,
    val notificationEmail: String,
    val textButton: String,
    val starAt: String,
    val endAt: String,
    val excerpt: String,
    val slug: String,
    val code: String,
    val source: String,
    val isLive: Boolean,
    val alt: String,
    val url: String,
    val height: Int,
    val width: Int,
    val thumbnails: ImageSize2,
    val image: ImageModel,
    val imageBackground: ImageModel,
    val inputs: List<FormField>,
    val exclusiveContent: Boolean,
    val maxResponsesReached: Boolean,
    val maxResponses: Int,
    val hideIfResponsesReachMax: Boolean,
    val messageIfResponsesReachMax: String,
    val collection: List<MenuItem>,
    val audio: AudioModel,
)
