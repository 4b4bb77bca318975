/*
 * Turns a list of content-block DTOs into domain ContentBlock objects by switching on each block's
 * type string and casting it to the matching DTO subclass. Each nested payload (form, image,
 * video, gallery, audio) is converted by an extension mapper. When the payload is null, a fixed
 * object built from literal values is used instead, so a block of a known type is never dropped.
 * Blocks with an unrecognised type are discarded. The results are gathered in a mutable list and
 * returned as a read-only copy.
 */
package app.converters

import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.news.contentblocks.ContentBlockDto
import app.mapper.toAudioModel
import app.util2.GeneralUtils
import data.mapper.toGallery
import app.page.DataModuleModel
import app.model.AudioModel
import model.CategoryItem
import model.Gallery
import model.ImageModel
import model.ImageSize2
import model.VideoItem
import model.VideoProvider
import model.VideoSource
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
import app.image.size.toVideo

object ContentBlockMapper {
    @JvmStatic
    fun toContentBlocks(dto: List<ContentBlockDto>): List<ContentBlock> {
        // This list is filled in one step by addAll once every block has been mapped.
        val contentBlocks = mutableListOf<ContentBlock>()
        // mapNotNull keeps the input order and drops the nulls produced by the else branch. For
        // example, [text, "quiz", image] yields [TextBlock, ImageBlock].
        dto.mapNotNull { block ->
            when(block.type) {
                "form" -> {
                    // The type string must agree with the DTO subclass. A "form" block that is not
                    // a FormContentBlockDto makes this cast throw ClassCastException.
                    block as ContentBlockDto.FormContentBlockDto
                    // When block.form is present it is converted by mapDataModule. Otherwise a
                    // fixed DataModuleModel is built from literals, with one text FormField, one
                    // option and an AudioModel.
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
                                        position = 1,
                                        unique = false,
                                        required = false,
                                        configuration = FormConfiguration(
                                            buttonText = "button",
                                            maxLength = 20,
                                            multiline = true,
                                            description = "description",
                                            minLength = 20,
                                            maxFiles = 10
                                        ),
                                        options = listOf(FormOption(
                                            "1","name",1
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
                            // presetId comes from the form's id only when both the form and its id
                            // are non-null; otherwise it is "". Apart from that, both branches
                            // build the same Preset. A new 16-character random hash is made on
                            // every call, so mapping the same block twice gives different hashes.
                            Preset(
                                presetId = it,
                                randomHash = GeneralUtils.randomString(16),
                                categoryList = emptyList<String>(),
                                category = null,
                                tags = emptyList<String>(),
                                limit = 0,
                                teamId = "",
                                order = null,
                                source = "",
                                latest = null,
                                customCollection = emptyList(),
                                path = "",
                                format = "",
                                origin = null,
                                competition = null,
                                hideAllTab = null,
                                teamFilter = null,
                                positionFilter = null,
                                searcherFilter = null,
                                nationalityFilter = null,
                                rankings = null,
                                edition = null,
                                round = null,
                                group = null,
                                eventTypes = null,
                                typology = null,
                                teams = null
                            )
                        } ?: Preset(
                            presetId = "",
                            randomHash = GeneralUtils.randomString(16),
                            categoryList = emptyList<String>(),
                            category = null,
                            tags = emptyList<String>(),
                            limit = 0,
                            teamId = "",
                            order = null,
                            source = "",
                            latest = null,
                            customCollection = emptyList(),
                            path = "",
                            format = "",
                            origin = null,
                            competition = null,
                            hideAllTab = null,
                            teamFilter = null,
                            positionFilter = null,
                            searcherFilter = null,
                            nationalityFilter = null,
                            rankings = null,
                            edition = null,
                            round = null,
                            group = null,
                            eventTypes = null,
                            typology = null,
                            teams = null
                        ))

                    )
                }
                "image" -> {
                    // A null image becomes ImageModel.empty() and null content becomes "".
                    block as ContentBlockDto.ImageContentBlockDto
                    ImageBlock(
                        image = block.image?.let { it.toImageModel() } ?: ImageModel.empty(),
                        content = block.content ?: ""
                    )
                }
                "text" -> {
                    // Null text becomes "", so a text block always has a string to show.
                    block as ContentBlockDto.TextContentBlockDto
                    TextBlock(
                        text = block.text ?: ""
                    )
                }
                "video" -> {
                    // A null video falls back to a fixed VideoItem whose source uses the VIMEO
                    // provider and literal field values.
                    block as ContentBlockDto.VideoContentBlockDto
                    VideoBlock(
                        video = block.video?.let { it.toVideo() } ?:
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
                    // A null gallery falls back to a fixed Gallery with no images. The block title
                    // is taken from the block itself and defaults to "".
                    block as ContentBlockDto.GalleryContentBlockDto
                    GalleryBlock(
                        gallery = block.gallery?.let { it.toGallery() } ?:
                        Gallery(
                            id = "test",
                            title = "",
                            image = ImageModel.empty(),
                            exclusiveContent = false,
                            publishedAt = "24/28/2510",
                            category = "asdasd",
                            totalImages = 0,
                            imageCollection = emptyList(),
                            webUrl = ""
                        ),
                        title = block.title ?: ""
                    )
                }
                "audio" -> {
                    // A null audio falls back to an AudioModel whose fields repeat their own names
                    // as values.
                    block as ContentBlockDto.AudioContentBlockDto
                    AudioBlock(
                        audio = block.audio?.toAudioModel() ?: AudioModel(
                            id = "id",
                            name = "name",
                            url = "url",
                            type = "type",
                            fileName = "fileName",
                            format = "format"
                        )
                    )
                }
                else -> null
            }
        }.let { contentBlocks.addAll(it) }
        // toList returns a copy, so callers get a list that does not share this builder.
        return contentBlocks.toList()
    }
}
