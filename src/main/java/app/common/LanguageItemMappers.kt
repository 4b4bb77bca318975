package app.common

// Moved out of DtoMappers.kt (src/unbuilt/java/app/common), which maps models of other versions too;
// GetAppLanguagesUseCase needs only this one.

import app.model.Language
import com.weldaria.maker.repositories.remote.dto.languages.LanguageResponseDto

fun toLanguageItems(
    dto: LanguageResponseDto, selectedLocale: String
): ArrayList<Language> {

    val result = ArrayList<Language>()

    // Null data yields an empty list.
    dto.data?.forEach {

        result.add(
            Language(
                id = it.id.orEmpty(),
                name = it.name.orEmpty(),
                locale = it.locale.orEmpty(),
                countryCode = it.isoCode.orEmpty(),
                isoCode = "",
                isMain = it.main ?: false,
                isSelected = it.locale == selectedLocale
            )
        )
    }
    return result
}
