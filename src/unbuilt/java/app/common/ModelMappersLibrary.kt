/*
 * Holds standalone helpers: null checks that throw NullPointerException, two resolvers that fill
 * an override palette from theme colors, a builder that attaches header and body bindings to one
 * request, and filter and reduce walks over a g receiver. The walks call a callback per index with
 * the element, the index as a j_2 double and the receiver itself. None of the functions keeps
 * state between calls; each works only on its receiver and arguments.
 */
package app.common

// Library fragments taken out of ModelMappers.kt: Dagger's null checks for @Provides results,
// the override-colour resolvers (nothing calls them; their types are not in the tree), a Ktor
// request builder and two Play-services measurement helpers. None is used by the app.

import app.theme.colors.OverrideColorSet
import app.theme.colors.OverrideColorSetVariant
import app.theme.override.ThemeColors as OverrideThemeColors
import colors.ThemeColors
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
import app.network.RequestBuilder
import app.network.RequestBodyBinding
import app.network.RequestData
import app.network.RequestHeadersBinding
import com.google.android.gms.internal.measurement.d5_2
import com.google.android.gms.internal.measurement.g
import com.google.android.gms.internal.measurement.j_2
import com.google.android.gms.internal.measurement.k_2
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.r_2
import com.google.android.gms.internal.measurement.z5_2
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
 * Only the first count slots are checked, and the message names the first null found. For example,
 * count 3 with a null at index 1 throws "at index 1". A count larger than the array throws
 * ArrayIndexOutOfBoundsException instead.
 */
fun checkElementsNotNull(count: Int, elements: Array<Any?>) {
    for (index in 0 until count) {
        if (elements[index] == null) {
            throw NullPointerException("at index $index")
        }
    }
}

fun checkNotNullFromProvides(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Performs the same check with the same message as checkNotNullFromProvides.
 */
fun checkProvidesResultNotNull(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}


/**
 * Each slot takes the palette value when present, otherwise a theme color: primary from brand,
 * secondary from content.primary, tertiary and quaternary both from content.secondary, and
 * background from surface. A null colorOverrideGroup or palette makes every slot fall back.
 */
internal fun OverrideThemeColors.resolveColors(colors: ThemeColors): OverrideColorSet {
    val palette_colorOverrideGroup = this.colorOverrideGroup?.palette
    val primary = palette_colorOverrideGroup?.primary ?: colors.brand.primary
    val secondary = palette_colorOverrideGroup?.secondary ?: colors.content.primary
    val tertiary = palette_colorOverrideGroup?.tertiary ?: colors.content.secondary
    val quaternary = palette_colorOverrideGroup?.quaternary ?: colors.content.secondary
    val background = palette_colorOverrideGroup?.background ?: colors.surface.background
    return OverrideColorSet(primary,secondary,tertiary,quaternary, background)
}

/**
 * Resolves exactly as resolveColors does, only wrapping the five colors in
 * OverrideColorSetVariant.
 */
internal fun OverrideThemeColors.resolveColorsVariant(colors: ThemeColors): OverrideColorSetVariant {
    val palette_colorOverrideGroup = this.colorOverrideGroup?.palette
    val primary = palette_colorOverrideGroup?.primary ?: colors.brand.primary
    val secondary = palette_colorOverrideGroup?.secondary ?: colors.content.primary
    val tertiary = palette_colorOverrideGroup?.tertiary ?: colors.content.secondary
    val quaternary = palette_colorOverrideGroup?.quaternary ?: colors.content.secondary
    val background = palette_colorOverrideGroup?.background ?: colors.surface.background
    return OverrideColorSetVariant(primary,secondary,tertiary,quaternary, background)
}


/**
 * Creates a RequestBuilder on this data's client and binds both headers and body to that same
 * builder. The body binding also carries the content and the timeouts.
 */
internal fun RequestData.buildRequest(content: io.ktor.utils.io.m_2): RequestBuilder {
    return RequestBuilder(client).apply {
        headersBinding = RequestHeadersBinding(
            result = this,
            headers = headers()
        )
        bodyBinding = RequestBodyBinding(
            result = this,
            content = content,
            timeouts = timeouts()
        )
    }
}

/**
 * Walks the keys from q(), skipping any key for which p(key) is false, and calls callable.c for
 * each remaining key. When skipped is non-null, only results whose zzd() equals skipped are
 * stored, under their original key. Otherwise every result is stored.
 */
fun g.arrayFilter(
    context: z5_2,
    callable: r_2,
    stopWhen: Boolean?,
    skipped: Boolean?
): g {
    val result = g()
    for (key in q()) {
        if (!p(key)) continue
        val test = callable.c(
            context,
            listOf(e(key), j_2(key.toDouble()), this)
        )
        // The stop test runs before storing, so the element whose result matches stopWhen is left
        // out, and the results collected so far are returned.
        if (test.zzd() == stopWhen) return result
        if (skipped != null && test.zzd() != skipped) continue
        result.o(key, test)
    }
    return result
}

/**
 * The first argument must evaluate to an m_2, or IllegalArgumentException is thrown. An optional
 * second argument is the initial value and is rejected if it evaluates to a k_2. Without one, an
 * empty receiver (j() == 0) throws IllegalStateException. forward walks from index 0 up to size -
 * 1; otherwise the walk runs from size - 1 down to 0.
 */
fun g.arrayReduce(
    context: z5_2,
    argList: ArrayList<q_2>,
    forward: Boolean
): q_2? {
    d5_2.k("reduce", 1, argList)
    d5_2.m("reduce", 2, argList)
    val callback = context.b.a(context, argList[0])
    if (callback !is m_2)
        throw java.lang.IllegalArgumentException("Callback should be a method")
    var result: q_2? =
        if (argList.size == 2) {
            context.b.a(context, argList[1]).let { value ->
                if (value is k_2)
                    throw java.lang.IllegalArgumentException("Failed to parse initial value")
                value
            }
        } else {
            if (j() == 0)
                throw java.lang.IllegalStateException("Empty array with no initial value error")
            null
        }
    val size = j()
    val increment = if (forward) 1 else -1
    var start: Int = if (forward) 0 else size - 1
    val end: Int = if (forward) size - 1 else 0
    // Without an initial value, the first element in walking order seeds the result and the walk
    // starts one step further. For example, a backward walk over size 4 seeds from index 3 and
    // continues from 2.
    if (result == null)
        result = e(start).let {
            start += increment
            it
        }
    // (end - start) * increment stays non-negative while indices remain, in either direction.
    // Backward with end 0 and start 3 gives (0 - 3) * -1 = 3, so the loop runs. Indices where p is
    // false are skipped, but the walk still advances past them.
    while ((end - start) * increment >= 0) {
        if (p(start)) {
            result = callback.c(
                context, listOf(result, e(start), j_2(start.toDouble()), this)
            )
            // A k_2 result from the callback aborts the reduce at that index.
            if (result is k_2)
                throw java.lang.IllegalStateException("Reduce operation failed")
        }
        start += increment
    }
    return result
}
