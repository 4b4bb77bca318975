package blocks

import app.model.AudioModel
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
