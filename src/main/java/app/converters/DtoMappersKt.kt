/*
 * Converts nullable remote DTOs for buttons, data modules, form answers and page modules into
 * non-null app models, replacing each missing value with an empty string, zero, false, an empty
 * list or a blank model. mapModule is the entry point for a whole module and calls the others:
 * mapDataModule for its data, mapButtonLink for header buttons and mapButton for audio and
 * empty-state buttons. The functions keep no state and can be called in any order. Only
 * mapButtonLink can return null; mapModule may also leave its state and secondary variant key
 * null.
 */
package app.converters

import app.model.AudioModel
import model.ImageModel
import model.ImageSize2
import links.LinkTarget
import app.forms.model.FormAnswer
import app.forms.model.FormAnswer2
import app.forms.model.FormConfiguration
import app.forms.model.FormExtraInfo
import app.forms.model.FormField
import app.forms.model.FormOption
import app.mapper.toAudioModel
import app.menu.MenuItem
import app.page.AudioLabels
import app.page.ButtonAction
import app.page.ButtonLink
import app.page.ButtonPosition
import app.page.ListType
import app.page.Module
import app.page.ModuleConfig
import app.page.ModuleEmptyState
import app.page.ModuleHeaderModel
import app.page.ModuleState
import app.util2.GeneralUtils
import app.page.ButtonModel
import app.page.DataModuleModel
import app.image.toImageModel
import app.image.toImageSize
import com.weldaria.maker.repositories.remote.dto.form.FormAnswerDto
import com.weldaria.maker.repositories.remote.dto.page.ModuleDto
import com.weldaria.maker.repositories.remote.dto.widgets.ButtonDto
import com.weldaria.maker.repositories.remote.dto.widgets.DataModuleDto

/**
 * The target is SELF only for the exact string "_self"; any other value, including null, gives
 * EXTERNAL, while the blank fallback buttons built in mapModule use SELF.
 */
fun mapButton(dto: ButtonDto): ButtonModel {
    return ButtonModel(
        text = dto.name ?: "",
        page = dto.page ?: "",
        source = dto.source ?: "",
        url = dto.url ?: "",
        target = if (dto.target == "_self") LinkTarget.SELF else LinkTarget.EXTERNAL,
        type = dto.type ?: "",
        position = dto.position ?: ""
    )
}

// Returns null when the button has no usable destination or an unknown source.
fun mapButtonLink(dto: ButtonDto): ButtonLink? {
    // A link needs at least one of url or page to be non-empty; for example, url null and page ""
    // give lengths 0 and 0, so null is returned. Only one of the two has to be present, so source
    // "page" with only a url passes this check and yields a PageDestination with an empty page.
    if (dto.source == "none" || ((dto.url?.length ?: 0) <= 0 && (dto.page?.length ?: 0) <= 0))
        return null

    // The throw for an unmatched source, including a null source, is caught by runCatching and
    // turned into null by getOrNull; any exception while building ButtonLink is swallowed the same
    // way.
    return runCatching {
        val buttonAction = when (dto.source) {
            "page" -> ButtonAction.PageDestination(dto.page ?: "", 0)
            "url" -> ButtonAction.UrlDestination(dto.url ?: "")
            else -> throw Exception()
        }
        ButtonLink(
            name = dto.name ?: "",
            target = buttonAction,
            type = dto.type ?: ""
        )
    }.getOrNull()
}

/**
 * Each nullable DTO field is replaced by a fixed default, so the result never holds null. The
 * blank DataModuleModel in mapModule repeats the values this function produces for an all-null
 * DTO, so changes to these defaults should be made in both places.
 */
fun mapDataModule(dto: DataModuleDto): DataModuleModel {
    return DataModuleModel(
        id = dto.id ?: "",
        title = dto.title ?: "",
        subtitle = dto.subtitle ?: "",
        message = dto.message ?: "",
        notificationEmail = dto.notificationEmail ?: "",
        textButton = dto.textButton ?: "",
        starAt = dto.startAt ?: "",
        endAt = dto.endAt ?: "",
        excerpt = dto.excerpt ?: "",
        slug = dto.slug ?: "",
        code = dto.code ?: "",
        source = dto.source ?: "",
        isLive = dto.isStreaming ?: false,
        alt = dto.alt ?: "",
        url = dto.url ?: "",
        height = dto.height ?: 0,
        width = dto.width ?: 0,
        thumbnails = dto.thumbnails
            ?.let { it.toImageSize() }
            ?: ImageSize2("", ""),
        image = dto.image
            ?.let { it.toImageModel() }
            ?: ImageModel(
                id = "",
                url = "",
                source = "",
                target = "",
                thumbnails = ImageSize2("", ""),
            ),
        imageBackground = dto.imageBackground
            ?.let { it.toImageModel() }
            ?: ImageModel(
                id = "",
                url = "",
                source = "",
                target = "",
                thumbnails = ImageSize2("", ""),
            ),
        inputs = dto.inputs?.map {
            // A null entry in inputs becomes an all-default FormField instead of being dropped, so
            // the result list is as long as the DTO list and keeps its positions.
            it?.let {
                FormField(
                    id = it.id ?: "",
                    type = it.type ?: "",
                    name = it.name ?: "",
                    label = it.label ?: "",
                    placeholder = it.placeholder ?: "",
                    position = it.position ?: 0,
                    unique = it.unique ?: false,
                    required = it.required ?: false,
                    configuration = it.configuration?.let {
                        // Missing keys fall back to maxLength 1000, minLength 0 and maxFiles 1,
                        // the same values as the fallback used when configuration is absent, so a
                        // missing block and missing keys behave the same.
                        FormConfiguration(
                            buttonText = it.buttonText ?: "",
                            maxLength = it.maxLength ?: 1000,
                            multiline = it.multiline ?: false,
                            description = it.description ?: "",
                            minLength = it.minLength ?: 0,
                            maxFiles = it.maxFiles ?: 1,
                        )
                    } ?: FormConfiguration(
                        buttonText = "",
                        maxLength = 1000,
                        multiline = false,
                        description = "",
                        minLength = 0,
                        maxFiles = 1,
                    ),
                    options = it.options?.map {
                        // Unlike inputs, the option entries are mapped without a null check on the
                        // element itself, only on its fields.
                        FormOption(
                            id = it.id ?: "",
                            name = it.name ?: "",
                            position = it.position ?: 0,
                        )
                    } ?: emptyList(),
                    extraInfo = it.extraInfo?.let {
                        // Arguments are passed by position here, buttonText first and description
                        // second, so the order must follow FormExtraInfo's constructor.
                        FormExtraInfo(
                            it.buttonText ?: "",
                            it.description ?: ""
                        )
                    } ?: FormExtraInfo(
                        buttonText = "",
                        description = "",
                    )
                )
            } ?: FormField(
                id = "",
                type = "",
                name = "",
                label = "",
                placeholder = "",
                position = 0,
                unique = false,
                required = false,
                configuration = FormConfiguration(
                    buttonText = "",
                    maxLength = 1000,
                    multiline = false,
                    description = "",
                    minLength = 0,
                    maxFiles = 1,
                ),
                options = emptyList(),
                extraInfo = FormExtraInfo(
                    buttonText = "",
                    description = "",
                )
            )
        } ?: emptyList(),
        exclusiveContent = dto.exclusiveContent ?: false,
        maxResponsesReached = dto.maxResponsesReached ?: false,
        maxResponses = dto.maxResponses ?: 0,
        hideIfResponsesReachMax = dto.hideIfResponsesReachMax ?: false,
        messageIfResponsesReachMax = dto.messageIfResponsesReachMax ?: "",
        collection = dto.collection?.map {
            // Each menu item keeps target as the raw string; no LinkTarget conversion is done
            // here, unlike mapButton.
            MenuItem(
                name = it.name ?: "",
                page = it.page ?: "",
                url = it.url ?: "",
                source = it.source ?: "",
                target = it.target ?: "",
            )
        } ?: emptyList(),
        audio = dto.audio?.toAudioModel() ?: AudioModel(
            id = "id",
            name = "name",
            url = "url",
            type = "type",
            fileName = "fileName",
            format = "format",
        )
    )
}

/**
 * A null violation entry becomes a FormAnswer2 with empty propertyPath and message, so the list
 * keeps the server's count of violations.
 */
fun mapFormAnswer(dto: FormAnswerDto): FormAnswer {
    return FormAnswer(
        id = dto.id ?: "",
        code = dto.code ?: "",
        message = dto.message ?: "",
        violations = dto.violations
            ?.map {
                it?.let {
                    FormAnswer2(
                        propertyPath = it.propertyPath ?: "",
                        message = it.message ?: ""
                    )
                } ?: FormAnswer2(propertyPath = "", message = "")

            } ?: emptyList()
    )
}

/**
 * Builds every part of the Module on its own, each with its own fallback, and none of the parts
 * depends on another. A missing info block gives a blank header and blank audio labels. A missing
 * state gives a null state, not a blank one.
 */
fun mapModule(dto: ModuleDto): Module {
    // Falls back to EMPTY_VIEW when no type/subtype pair matches.
    val listType = ListType.values()
        .find { it.type == dto.type && it.subtype == (dto.subtype ?: "") }
        ?: ListType.EMPTY_VIEW

    // The header position comes only from info.button.position: "bottom" gives BOTTOM, while
    // "top", null or any other string gives TOP. Each of the three buttons goes through
    // mapButtonLink, so each can be null on its own, for example when its source is "none".
    val header = dto.info?.let {
        val buttonPosition = when (it.button?.position) {
            "top" -> ButtonPosition.TOP
            "bottom" -> ButtonPosition.BOTTOM
            else -> ButtonPosition.TOP
        }
        ModuleHeaderModel(
            title = it.title ?: "",
            buttonHeader = it.button?.let { button -> mapButtonLink(button) },
            buttonTop = it.buttonTop?.let { button -> mapButtonLink(button) },
            buttonBottom = it.buttonBottom?.let { button -> mapButtonLink(button) },
            position = buttonPosition
        )
    } ?: ModuleHeaderModel(
        title = "",
        buttonHeader = null,
        buttonTop = null,
        buttonBottom = null,
        position = ButtonPosition.TOP
    )

    // Without a preset, a blank one is built: empty id, a new random hash, every filter empty and
    // limit 10.
    val preset = dto.preset?.toPreset() ?: blankPreset("", GeneralUtils.randomString(16))

    // The first card design set in the config is used for the featured type.
    val types = dto.config?.let {
        // For example, with featuredCardDesign null and listCardDesign "grid", both values of the
        // pair become "grid"; if all four are null, the featured value stays null.
        val featuredType =
            it.featuredCardDesign ?: it.listCardDesign ?: it.distribution ?: it.cardDesign
        // This local listType shadows the module's ListType above only inside this lambda; it
        // holds the raw list card design string.
        val listType = it.listCardDesign
        featuredType to listType
    } ?: (null to null)

    // The legend is shown unless the config explicitly sets showLegend to false, whether the
    // config or the flag is missing.
    val legend = dto.config?.let { it.showLegend ?: true } ?: true

    val initData = dto.content ?: ""

    // This fallback matches what mapDataModule returns for a DTO whose fields are all null,
    // including the AudioModel whose fields hold their own names instead of empty strings.
    val data = dto.data?.let { mapDataModule(it) } ?: DataModuleModel(
        id = "",
        title = "",
        subtitle = "",
        message = "",
        notificationEmail = "",
        textButton = "",
        starAt = "",
        endAt = "",
        excerpt = "",
        slug = "",
        code = "",
        source = "",
        isLive = false,
        alt = "",
        url = "",
        height = 0,
        width = 0,
        thumbnails = ImageSize2("", ""),
        image = ImageModel(
            id = "",
            url = "",
            source = "",
            target = "",
            thumbnails = ImageSize2("", ""),
        ),
        imageBackground = ImageModel(
            id = "",
            url = "",
            source = "",
            target = "",
            thumbnails = ImageSize2("", ""),
        ),
        inputs = emptyList(),
        exclusiveContent = false,
        maxResponsesReached = false,
        maxResponses = 0,
        hideIfResponsesReachMax = false,
        messageIfResponsesReachMax = "",
        collection = emptyList(),
        audio = AudioModel(
            id = "id",
            name = "name",
            url = "url",
            type = "type",
            fileName = "fileName",
            format = "format",
        )
    )

    // These labels read the same info block as the header, but they use mapButton, so the button
    // is always a ButtonModel, never null. A present button with no target maps to EXTERNAL, while
    // the fallback button here uses SELF.
    val audioLabels = dto.info?.let {
        AudioLabels(
            title = it.title ?: "",
            button = it.button?.let { button -> mapButton(button) } ?: ButtonModel(
                text = "",
                page = "",
                source = "",
                url = "",
                target = LinkTarget.SELF,
                type = "",
                position = ""
            ),
            subtitle = it.subtitle ?: "",
        )
    } ?: AudioLabels(
        title = "",
        button = ButtonModel(
            text = "",
            page = "",
            source = "",
            url = "",
            target = LinkTarget.SELF,
            type = "",
            position = ""
        ),
        subtitle = "",
    )

    // The fallback leaves out sortOrder, so that field takes its default value from the
    // ModuleConfig constructor, while the mapped branch passes the DTO value through without a
    // default.
    val config = dto.config?.let {
        ModuleConfig(
            distribution = it.distribution ?: "",
            cardDesign = it.cardDesign ?: "",
            featuredCardDesign = it.featuredCardDesign ?: "",
            listCardDesign = it.listCardDesign ?: "",
            showLegend = it.showLegend ?: true,
            colorStyle = it.colorStyle ?: "",
            color_1 = it.color_1 ?: "",
            color_2 = it.color_2 ?: "",
            color_3 = it.color_3 ?: "",
            title_color = it.title_color ?: "",
            subtitle_color = it.subtitle_color ?: "",
            sortOrder = it.sortOrder,
        )
    } ?: ModuleConfig(
        distribution = "",
        cardDesign = "",
        featuredCardDesign = "",
        listCardDesign = "",
        showLegend = true,
        colorStyle = "",
        color_1 = "",
        color_2 = "",
        color_3 = "",
        title_color = "",
        subtitle_color = ""
    )

    // moduleState stays null when the DTO has no state. A state without an empty block still gets
    // a fully blank ModuleEmptyState.
    val moduleState = dto.state?.let {
        val moduleEmptyState = it.empty?.let { it ->
            ModuleEmptyState(
                image = it.image?.let { image -> image.toImageModel() } ?: ImageModel(
                    id = "",
                    url = "",
                    source = "",
                    target = "",
                    thumbnails = ImageSize2("", "")
                ),
                title = it.title ?: "",
                subtitle = it.subtitle ?: "",
                button = it.button?.let { button -> mapButton(button) } ?: ButtonModel(
                    text = "",
                    page = "",
                    source = "",
                    url = "",
                    target = LinkTarget.SELF,
                    type = "",
                    position = ""
                )
            )
        } ?: ModuleEmptyState(
            image = ImageModel(
                id = "",
                url = "",
                source = "",
                target = "",
                thumbnails = ImageSize2("", "")
            ),
            title = "",
            subtitle = "",
            button = ButtonModel(
                text = "",
                page = "",
                source = "",
                url = "",
                target = LinkTarget.SELF,
                type = "",
                position = ""
            )
        )
        // Only the empty state is carried; no other field of the state DTO is read.
        ModuleState(
            empty = moduleEmptyState,
        )
    }

    // variantKey becomes "" when no card design is set at all, while secondaryVariantKey is passed
    // on as is and may be null.
    return Module(
        id = dto.id ?: "",
        moduleType = listType,
        moduleHeaderModel = header,
        preset = preset,
        variantKey = types.first ?: "",
        secondaryVariantKey = types.second,
        content = initData,
        data = data,
        info = audioLabels,
        showLegend = legend,
        moduleConfig = config,
        state = moduleState,
    )
}
