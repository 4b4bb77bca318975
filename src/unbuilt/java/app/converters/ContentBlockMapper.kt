package app.converters

import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.news.contentblocks.ContentBlockDto
import app.mapper.toAudioModel
import app.util2.GeneralUtils
import data.mapper.toGallery
import app.page.DataModuleModel
import models.AudioModel
import models.CategoryItem
import models.Gallery
import model.ImageModel
import model.ImageSize2
import models.VideoItem
import models.VideoProvider
import models.VideoSource
import blocks.AudioBlock
import blocks.ContentBlock
import blocks.FormBlock
import blocks.GalleryBlock
import blocks.ImageBlock
import blocks.TextBlock
import blocks.VideoBlock
import app.forms.model.FormConfiguration
import app.forms.model.FormExtraInfo
import app.forms.model.FormField
import app.forms.model.FormOption
import app.page.Preset
import videos.toVideo

/**
 * Maps content block DTOs to domain blocks, selected by each block's type string.
 */
object ContentBlockMapper {
    @JvmStatic
    fun toContentBlocks(dto: List<ContentBlockDto>): List<ContentBlock> {
        val contentBlocks = mutableListOf<ContentBlock>()
        // Blocks with an unrecognised type map to null and are dropped. The result can therefore
        // be shorter than the input, but order is kept.
        dto.mapNotNull { block ->
            when(block.type) {
                "form" -> {
                    // Each cast relies on the type string. A DTO whose subclass does not match its
                    // type throws ClassCastException.
                    block as ContentBlockDto.FormContentBlockDto
                    // A null form does not drop the block. It yields a module filled with fixed
                    // placeholder values, including one sample text field.
                    FormBlock(
                        block.form?.let { mapDataModule(it)}
                            ?: DataModuleModel(
                                "1",
                                "title",
                                "subtitle",
                                "message",
                                "email",
                                "button",
                                "start",
                                "end",
                                "excerpt",
                                "slug",
                                "code",
                                "source",
                                false,
                                "alt",
                                "google.com",
                                20,
                                20,
                                ImageSize2("",""),
                                ImageModel.empty(),
                                ImageModel.empty(),
                                listOf(
                                    FormField(
                                        id = "1",
                                        type = "text",
                                        name = "Prueba de texto",
                                        label = "label",
                                        placeholder = "placeholder",
                                        size = 1,
                                        required = false,
                                        watchable = false,
                                        configuration = FormConfiguration(
                                            text_align = "button",
                                            height = 20,
                                            isTransparent = true,
                                            url = "description",
                                            size = 20,
                                            itemsPerRow = 10
                                        ),
                                        options = listOf(FormOption(
                                            "1","name",1L
                                        )),
                                        extraInfo = FormExtraInfo(
                                            "button",
                                            "description"
                                        )
                                    )
                                ),
                                false,
                                false,
                                10,
                                false,
                                "Max",
                                emptyList(),
                                AudioModel(
                                    "id",
                                    "name",
                                    "url",
                                    "type",
                                    "fileName",
                                    "format"
                                )
                            )
                        ,
                        preset = (block.form?.id?.let {
                            // The preset id comes from the form id. With no form, or no form id,
                            // the same preset is built with an empty id. The title is a new random
                            // 16-character string on every call, so mapping the same input twice
                            // gives different titles.
                            Preset(
                                id = it,
                                title = GeneralUtils.randomString(16),
                                category = emptyList<String>(),
                                formId = "",
                                embed = emptyList<String>(),
                                view = 0,
                                operator = "",
                                comparison = "",
                                value = "",
                                complete = false,
                                schedule = emptyList<String>(),
                                webHook = "",
                                coupon = "",
                                filters = null,
                                sorts = null,
                                sots = null,
                                ApiID = null,
                                ApiName = null,
                                ApiParametros = null,
                                ApiRespuesta = null,
                                ApiDatos = null,
                                ApiDetail = null,
                                ApiHeaders = null,
                                ApiPath = null,
                                ApiLoader = null,
                                ApiLoadMore = null,
                                ApiOrder = null
                            )
                        } ?: Preset(
                            id = "",
                            title = GeneralUtils.randomString(16),
                            category = emptyList<String>(),
                            formId = "",
                            embed = emptyList<String>(),
                            view = 0,
                            operator = "",
                            comparison = "",
                            value = "",
                            complete = false,
                            schedule = emptyList<String>(),
                            webHook = "",
                            coupon = "",
                            filters = null,
                            sorts = null,
                            sots = null,
                            ApiID = null,
                            ApiName = null,
                            ApiParametros = null,
                            ApiRespuesta = null,
                            ApiDatos = null,
                            ApiDetail = null,
                            ApiHeaders = null,
                            ApiPath = null,
                            ApiLoader = null,
                            ApiLoadMore = null,
                            ApiOrder = null
                        ))

                    )
                }
                "image" -> {
                    block as ContentBlockDto.ImageContentBlockDto
                    // A null image falls back to ImageModel's default image. Null content becomes
                    // an empty string.
                    ImageBlock(
                        image = block.image?.let { it.toImageModel() } ?: ImageModel.empty(),
                        content = block.content ?: ""
                    )
                }
                "text" -> {
                    block as ContentBlockDto.TextContentBlockDto
                    // Null text becomes an empty string.
                    TextBlock(
                        text = block.text ?: ""
                    )
                }
                "video" -> {
                    block as ContentBlockDto.VideoContentBlockDto
                    // A null video is replaced by a placeholder item made of fixed literal values
                    // with a Vimeo source.
                    VideoBlock(
                        video = block.video?.let { toVideo(it) } ?:
                        VideoItem(
                            "id",
                            "name",
                            false,
                            "excerpt",
                            ImageSize2("",""),
                            "slug",
                            VideoSource(
                                "videourl",
                                "videocode",
                                VideoProvider.VIMEO,
                                true
                            ),
                            ImageModel.empty(),
                            CategoryItem("id","name","slug"),
                            "publishedAt",
                            "filterDate",
                            emptyList(),
                            "webUrl"
                        )
                    )
                }
                "gallery" -> {
                    block as ContentBlockDto.GalleryContentBlockDto
                    // A null gallery is replaced by placeholder values. The block title is read
                    // separately and defaults to an empty string.
                    GalleryBlock(
                        gallery = block.gallery?.let { toGallery(it) } ?:
                        Gallery(
                            id = "test",
                            title = "",
                            image = ImageModel.empty(),
                            playback = false,
                            date = "24/28/2510",
                            source = "asdasd",
                            copyright = 0,
                            tags = emptyList(),
                            code = ""
                        ),
                        title = block.title ?: ""
                    )
                }
                "audio" -> {
                    block as ContentBlockDto.AudioContentBlockDto
                    // A null audio is replaced by an AudioModel made of literal placeholder
                    // strings.
                    AudioBlock(
                        audio = block.audio?.toAudioModel() ?: AudioModel(
                            id = "id",
                            name = "name",
                            url = "url",
                            country = "type",
                            file_name = "fileName",
                            extension = "format"
                        )
                    )
                }
                else -> null
            }
        }.let { contentBlocks.addAll(it) }
        // Returns a read-only copy, so the working list never reaches callers.
        return contentBlocks.toList()
    }
}
