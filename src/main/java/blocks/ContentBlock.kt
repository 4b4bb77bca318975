package blocks

import app.model.AudioModel
import app.page.DataModuleModel
import app.page.Preset
import model.Gallery
import model.ImageModel
import model.VideoItem

/**
 * One block of an article's or a video's body, in the order the backend lists them.
 */
interface ContentBlock

/** A block of rich text (HTML). */
data class TextBlock(val text: String) : ContentBlock

/** An image with its caption text. */
data class ImageBlock(val image: ImageModel, val content: String) : ContentBlock

/** An embedded video. */
data class VideoBlock(val video: VideoItem) : ContentBlock

/** An embedded gallery with the block's own title. */
data class GalleryBlock(val gallery: Gallery, val title: String) : ContentBlock

/** An embedded audio file. */
data class AudioBlock(val audio: AudioModel) : ContentBlock

/** An embedded form: the form module's content and the preset it is shown with. */
data class FormBlock(val module: DataModuleModel, val preset: Preset) : ContentBlock
