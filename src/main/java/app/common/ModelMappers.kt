/*
 * Converts loosely typed or nullable inputs into app models: an alias string to a card key group,
 * a content-type string to a content type, a map to a JSON object, and country and grid transfer
 * objects to domain models. Missing fields are replaced with fixed defaults such as empty strings,
 * false, NEWS or CardKeyGroup.A rather than passed on as null. The grid mapper hands each module
 * to mapModule and drops any that throw. The functions share no state and can be called in any
 * order.
 */
package app.common

import app.listkeys.CardKeyGroup
import app.content.ContentType2
import app.onboarding.model.CountriesInfo
import app.onboarding.model.CountryInfo
import app.page.GenericSection
import app.page.GridConfig
import app.theme.ThemeMode
import app.page.Styles
import app.converters.mapModule
import app.util.dates.DateFormats
import com.weldaria.maker.repositories.remote.dto.profile.CountriesInfoDto
import com.weldaria.maker.repositories.remote.dto.page.GridDto
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone

/**
 * Returns the first group, in the order of values(), whose keyList contains the string. If an
 * alias sits in two groups, the earlier-declared one wins. A null receiver or an alias found in no
 * group yields CardKeyGroup.A.
 */
internal fun String?.findEnumByAlias(): CardKeyGroup {
    return this?.let { aliasValue ->
        CardKeyGroup.values().find { group -> aliasValue in group.keyList }
    } ?: CardKeyGroup.A
}

/**
 * Builds the JSON entry by entry. Nested maps are converted recursively, collections and arrays
 * become JSONArray, date and time types become strings, and any other value is put as it is. Keys
 * are cast to String?, so a non-string key throws ClassCastException.
 */
fun Map<*, *>.toJsonObject(): JSONObject {
    val json = JSONObject()
    for ((k_, v_) in this) {
        val k = k_ as String?
        var v = v_

        if (v is Map<*, *>) {
            v = v.toJsonObject()
        } else if (v is Collection<*>) {
            v = JSONArray(v)
        } else if (v is Array<*>) {
            v = JSONArray(v)
        } else if (v is Date) {
            // The formatter's time zone is set to UTC right before formatting, so a Date is always
            // written in UTC whatever zone the formatter held.
            v = DateFormats.formatIso8601.apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(v)
        } else if (v is ZonedDateTime) {
            v = v.format(DateTimeFormatter.ISO_INSTANT)
        } else if (v is LocalDateTime) {
            // A LocalDateTime has no zone, so its wall time is read as UTC before it is printed as
            // an instant ending in Z.
            v = v.atOffset(ZoneOffset.UTC)
                .format(DateTimeFormatter.ISO_INSTANT)
        } else if (v is LocalDate) {
            // A LocalDate becomes midnight UTC of that day, printed in instant form.
            v = v
                .atStartOfDay(ZoneOffset.UTC)
                .format(DateTimeFormatter.ISO_INSTANT)
        } else if (v is LocalTime) {
            // A LocalTime has no date to anchor an instant, so it keeps its own ISO time text.
            v = v.toString()
        } else if (v is Instant) {
            v = v.toString()
        }
        // With JSONObject.put, a null key throws, while a null value leaves the key absent from
        // the result.
        json.put(k, v)
    }
    return json
}

/**
 * Only these exact lowercase strings match. Null, other casing or any unknown value falls back to
 * NEWS.
 */
internal fun String?.toContentType(): ContentType2 {
    return when(this) {

        "gallery" ->  ContentType2.GALLERY
        "video" ->  ContentType2.VIDEO
        "news" ->  ContentType2.NEWS
        "custom" ->  ContentType2.CUSTOM

        else ->  ContentType2.NEWS
    }
}

/**
 * Each country's missing id, name or prefix becomes an empty string. A null country list yields an
 * empty list, never null.
 */
fun CountriesInfoDto.toDomain(): CountriesInfo{
    val countriesList = this.countries?.map {
        CountryInfo(
            id = it.id ?: "",
            name = it.name ?: "",
            prefix = it.prefix ?: "",
        )
    } ?: emptyList()

    return CountriesInfo(
        countries = countriesList
    )
}

/**
 * A missing config or styles object produces the same defaults as one whose fields are all empty:
 * empty strings, false and ThemeMode.AUTO. The text mode string is upper-cased before
 * ThemeMode.valueOf, so "auto" resolves to AUTO, and an absent mode also gives AUTO.
 */
internal fun GridDto.toGridModel(): GenericSection =
        GenericSection(
                id = this.id.orEmpty(),
                config = this.config?.let { config ->
                    GridConfig(
                            styles = config.styles?.let {
                                Styles(
                                        colorType = it.colorType.orEmpty(),
                                        backgroundImage = it.backgroundImage.orEmpty(),
                                        backgroundColor = it.backgroundColor.orEmpty()
                                )
                            } ?: Styles(
                                    colorType = "",
                                    backgroundImage = "",
                                    backgroundColor = "",
                            ),
                            fullWidth = config.fullWidth ?: false,
                            isContent = config.isContent ?: false,
                            accessibleTextMode =  ThemeMode.valueOf(
                                    config.accessibleTextMode?.uppercase() ?: "AUTO"
                            )
                    )
                } ?: GridConfig(
                        styles = Styles(
                                colorType = "",
                                backgroundImage = "",
                                backgroundColor = "",
                        ),
                        fullWidth = false,
                        isContent = false,
                        accessibleTextMode = ThemeMode.AUTO
                ),
                modules = this.modules?.let { dtos ->
                    buildList {
                        // Modules keep their input order, but the result can be shorter than dtos.
                        // Because Throwable is caught, errors as well as exceptions from mapModule
                        // drop the module.
                        for (dto in dtos) {
                            try {
                                add(mapModule(dto))
                            } catch (t: Throwable) {
                                // Modules that fail to map are skipped.
                            }
                        }
                    }
                } ?: emptyList()
        )

