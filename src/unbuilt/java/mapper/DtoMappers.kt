/*
 * Converts nullable remote DTOs into non-null app models by replacing every missing field with an
 * empty string, zero, false, an empty list or a blank placeholder image or category. The search
 * mapper passes each section's items to the per-type item mappers further down. The same object
 * also holds date helpers that parse and format ISO-8601 strings with offsets, bounds-checked byte
 * copies between a ChunkBuffer and plain arrays, address joining, and conversion of analytics
 * events to Bundles. No state is kept between calls: each function works only on its arguments and
 * the current clock, so the helpers can be called in any order.
 */
package mapper

import app.converters.toPageConfig
import app.converters.emptyPageConfig
import android.os.BaseBundle
import android.os.Bundle


import app.common.CategoryMappers
import color.ColorParser
import app.db.entity.FanTable
import app.mapper2.MatchMapper
import app.mapper2.UnitConversions
import app.page.AccessControl
import app.page.ContentVisibility
import app.page.LinkType
import page.PageConfig
import app.onboarding.model.ContactInfo
import app.onboarding.model.SubscriberDetails
import app.onboarding.model.UserRole
import style.ThemeResolver
import video.VideoMappers

import com.google.android.gms.internal.measurement.d1_2
import com.weldaria.maker.repositories.remote.dto.banner.BannerDto
import com.weldaria.maker.repositories.remote.dto.config.BrandingsDto
import com.weldaria.maker.repositories.remote.dto.config.NavBarConfigDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.stats.StatsPlayerInfoDto
import com.weldaria.maker.repositories.remote.dto.profile.fanme.FanMeUserDto
import com.weldaria.maker.repositories.remote.dto.profile.guest.GuestUserDto
import com.weldaria.maker.repositories.remote.dto.relatedcontent.RelatedContentInfoDto
import com.weldaria.maker.repositories.remote.dto.search.SearchDto
import com.weldaria.maker.repositories.remote.dto.search.galleries.GalleriesSearchDto
import com.weldaria.maker.repositories.remote.dto.search.news.NewsSearchDto
import com.weldaria.maker.repositories.remote.dto.search.players.PlayersSearchDto
import com.weldaria.maker.repositories.remote.dto.search.videos.VideosSearchDto
import com.weldaria.maker.repositories.remote.dto.video.VideoListDto

import palette.AccentPalette
import palette.BrandPalette
import palette.NeutralPalette
import palette.SecondaryPalette

import events.NextEvent

import relatedcontent.RelatedContentData
import relatedcontent.RelatedContentItem
import relatedcontent.RelatedContentList

import edition.Edition

import search.Search
import search2.SearchItemList

import gallerysearch.GalleryItem

import playersearch.PlayerSearchItem

import team.Team

import address.Address

import stats.StatsPlayer
import stats.StatsPlayerInfo

import game.card.GameCardModel

import app.page.Branding
import model.CategoryItem
import model.ImageModel
import model.ImageSize2

import predictions.summary.PredictionSummary

import analytics.AnalyticsEvent

import banner.Banner
import banner.BannerFormat

import memory.ByteCopier

import navbar.NavBarItem

import exceptions.InsufficientBytesException

import formation.FormationType

import buffer.ChunkBuffer

import java.io.EOFException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/**
 * A stateless singleton, so its functions can be called from any thread without setup; it also
 * serves as an ObjectFactory through create at the end.
 */
object DtoMappers : ObjectFactory {
    /**
     * A null total becomes 0 and a null list becomes empty. The total is copied from the DTO and
     * never recomputed from the list, so a page holding 10 items can still report a total of 40.
     */
    fun toRelatedContentInfo(dto: RelatedContentInfoDto): RelatedContentList {
        // Each item keeps its own id and publish time even when its nested data is null; in that
        // case the nested data becomes a placeholder whose strings are all empty, whose flags are
        // false and whose image count is 0.
        return RelatedContentList(
            total = dto.total ?: 0,
            data = dto.data?.map { item ->
                RelatedContentItem(
                    id = item.id ?: "",
                    targetEntity = item.targetEntity ?: "",
                    publishedAt = item.publishedAt ?: "",
                    data = item.data?.let { data ->
                        RelatedContentData(
                            id = data.id ?: "",
                            title = data.title ?: "",
                            excerpt = data.excerpt ?: "",
                            slug = data.slug ?: "",
                            exclusiveContent = data.exclusiveContent ?: false,
                            image = data.image?.let { d1_2.k(it) } ?: ImageModel("", "", "", "", ImageSize2("", "")),
                            mainCategory = data.mainCategory?.let { CategoryMappers.toCategoryItem(it) } ?: CategoryItem("", "", ""),
                            totalImages = data.totalImages ?: 0,
                            publishedAt = data.publishedAt ?: "",
                            code = data.code ?: "",
                            source = data.source ?: "",
                            isStreaming = data.isStreaming ?: false
                        )
                    } ?:  RelatedContentData(
                        id = "",
                        title = "",
                        excerpt = "",
                        slug = "",
                        exclusiveContent = false,
                        image = ImageModel(
                            id = "",
                            mediaSourceId = "",
                            extension = "",
                            caption = "",
                            size = ImageSize2(
                                portrait = "",
                                landscape = ""
                            )
                        ),
                        mainCategory = CategoryItem(
                            label = "",
                            slug = "",
                            id = ""
                        ),
                        totalImages = 0,
                        publishedAt = "",
                        code = "",
                        source = "",
                        isStreaming = false
                    )
                )
            } ?: emptyList()
        )
    }

    /**
     * Unlike most fields here, total is passed through without a default, so a missing total stays
     * null in the resulting PlayerSearchItem.
     */
    fun toPlayerSearchItem(dto: PlayersSearchDto): PlayerSearchItem {
        return PlayerSearchItem(
            id = dto.id ?: "",
            image = dto.image?.let {
                // When the image is null this call is skipped and a blank ImageModel, with empty
                // portrait and landscape sizes, is used instead.
                d1_2.k(it)
            } ?: ImageModel(
                id = "",
                mediaSourceId = "",
                extension = "",
                caption = "",
                size = ImageSize2(portrait = "", landscape = "")
            ),
            name = dto.name ?: "",
            nickname = dto.nickname ?: "",
            slug = dto.slug ?: "",
            total = dto.total
        )
    }

    /**
     * Each of the four sections is mapped on its own, so a null section only empties that part of
     * the result. For example, a response with news but no videos gives a Search whose videos list
     * has total 0 and no items.
     */
    fun toSearchResult(dto: SearchDto): Search {
        // The news, gallery, player and video items are built by toNewsItem, toGalleryItem,
        // toPlayerSearchItem and toVideoSearchItem respectively.
        return Search(
            news = dto.news?.let { newsDto ->
                SearchItemList(
                    total = newsDto.total ?: 0,
                    data = newsDto.data?.map { toNewsItem(it) } ?: emptyList()
                )
            } ?: SearchItemList(0, emptyList()),
            galleries = dto.galleries?.let { galleriesDto ->
                SearchItemList(
                    total = galleriesDto.total ?: 0,
                    data = galleriesDto.data?.map { toGalleryItem(it) } ?: emptyList()
                )
            } ?: SearchItemList(0, emptyList()),
            players = dto.players?.let { playersDto ->
                SearchItemList(
                    total = playersDto.total ?: 0,
                    data = playersDto.data?.map { toPlayerSearchItem(it) } ?: emptyList()
                )
            } ?: SearchItemList(0, emptyList()),
            videos = dto.videos?.let { videosDto ->
                SearchItemList(
                    total = videosDto.total ?: 0,
                    data = videosDto.data?.map { toVideoSearchItem(it) } ?: emptyList()
                )
            } ?: SearchItemList(0,emptyList())
        )
    }

    /**
     * Video search results are mapped into PredictionSummary. A null category list or tag list
     * becomes empty, while total is passed on unchanged as totalElements and can stay null.
     */
    fun toVideoSearchItem(dto: VideosSearchDto): PredictionSummary {
        return PredictionSummary(
            id = dto.id ?: "",
            title = dto.title ?: "",
            exclusiveContent = dto.exclusiveContent ?: false,
            publishedAt = dto.publishedAt ?: "",
            mainCategory = dto.mainCategoryDto?.let {
                // A missing main category becomes a CategoryItem whose label, slug and id are all
                // empty, so the UI always receives a non-null category.
                CategoryMappers.toCategoryItem(it)
            } ?: CategoryItem(
                label = "",
                slug = "",
                id = ""
            ),
            image = dto.image?.let {
                d1_2.k(it)
            } ?: ImageModel(
                id = "",
                mediaSourceId = "",
                extension = "",
                caption = "",
                size = ImageSize2(portrait = "", landscape = ""),
            ),
            categories = dto.categories ?: emptyList(),
            slug = dto.slug ?: "",
            tags = dto.tags ?: emptyList(),
            totalElements = dto.total
        )
    }

    /**
     * Always throws, as its Nothing return type requires, so callers can use it in expression
     * position, for example after an elvis operator.
     */
    fun rethrowCause(e: Throwable): Nothing {
        // Prefer a recovered copy of the exception when one can be made
        val recovered = try {
            io.ktor.utils.io.b0_2.b(e, e)
        } catch (ignored: Throwable) {
            // A failure inside the recovery step is swallowed here, so the caller still sees the
            // original exception and not an error raised while handling it.
            null
        }
        // A null result also falls back to the original exception e.
        throw recovered ?: e
    }

    /**
     * Adds the parts in a fixed order (street, number, floor, door, city) through
     * appendAddressPart, so empty parts are skipped and the ones left keep that order.
     */
    fun formatAddress(a: Address): String {
        return appendAddressPart(appendAddressPart(appendAddressPart(appendAddressPart(appendAddressPart("", a.street), a.number), a.floor), a.door), a.city)
    }

    /**
     * The message includes both the value and the caller-supplied name, so the failing field can
     * be identified from the log alone.
     */
    fun throwIntOverflow(l: Long, s: String): Nothing {
        throw IllegalArgumentException("Long value $l of $s doesn't fit into 32-bit integer")
    }

    /**
     * Returns the instant at which yesterday ends in the device's time zone, written as a UTC
     * timestamp.
     */
    fun getYesterdayEndIso(): String {
            val calendar = Calendar.getInstance().apply {
                // Setting HOUR_OF_DAY to 24 on the default lenient Calendar rolls over to 00:00 of
                // the next day. So "yesterday, hour 24" is the local midnight that starts today.
                // Milliseconds are left as they were.
                add(Calendar.DAY_OF_YEAR, -1)
                set(Calendar.HOUR_OF_DAY, 24)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).apply {
                // The local midnight is printed in UTC, so on a device at UTC+2 it shows as 22:00
                // of the previous day with the offset written as Z.
                timeZone = TimeZone.getTimeZone("UTC")
            }
            return format.format(calendar.time)
    }

    /**
     * Uses the full localized month name and keeps its first three characters. If the Calendar has
     * no display name, the result is an empty string.
     */
    fun getCurrentMonthAbbr(): String {
        val calendar = Calendar.getInstance()
        val monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
        return monthName?.take(3)?.uppercase() ?: ""
    }

    /**
     * Any offset in the string is honoured while parsing, and the day is then read in the device's
     * time zone. An instant at 23:30Z therefore reports the following day on a UTC+2 device. A
     * string that does not match the pattern makes parse throw ParseException.
     */
    fun getDayOfMonth(iso: String): String {
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).parse(iso)
        val calendar = Calendar.getInstance().apply { time = date }
        return calendar.get(Calendar.DAY_OF_MONTH).toString()
    }

    /**
     * The first non-empty field wins, in this order: dateTime, then startDateTime, then the
     * date-only field. If all three are empty, the result is an empty string.
     */
    fun getDayOfMonthFromDates(event: NextEvent): String {
        return when {
            event.dateTime.isNotEmpty() -> getDayOfMonth(event.dateTime)
            event.startDateTime.isNotEmpty() -> getDayOfMonth(event.startDateTime)
            event.date.isNotEmpty() -> {
                // Only the date-only field uses the shorter yyyy-MM-dd pattern, because it carries
                // no time or offset; the day is then read in local time.
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(event.date)
                val calendar = Calendar.getInstance().apply { time = date!! }
                calendar.get(Calendar.DAY_OF_MONTH).toString()
            } else -> {
                ""
            }
        }
    }

    /**
     * Returns the hour and minute as zero-padded HH:mm in the device's time zone.
     */
    fun formatTime(fecha: String): String {
        val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        // The offset written in the input string decides the parsed instant. Setting UTC here only
        // matters for how the pattern is handled, not for the hour that is read later.
        input.timeZone = TimeZone.getTimeZone("UTC")
        val date = input.parse(fecha)
        val calendar = Calendar.getInstance().apply { time = date!! }
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // The time is read from a default-zone Calendar, so 18:05Z prints as 20:05 on a UTC+2
        // device, and %02d pads single digits, so 9 minutes becomes 09.
        return String.format("%02d:%02d", hour, minute)
    }

    /**
     * Builds the far end of a 90-day window. Adding 90 days and then setting hour 24 lands on the
     * local midnight that ends the 90th day from now, printed in UTC in the same format as
     * getYesterdayEndIso.
     */
    fun getEndIsoDate(): String {
        val calendar = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 90)
            set(Calendar.HOUR_OF_DAY, 24)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return format.format(calendar.time)
    }

    /**
     * An empty input returns early, so the parse below never sees an empty string.
     */
    fun getMonthAbbr(iso: String): String {
        if (iso.isEmpty()) return ""

        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        // Like getDayOfMonth, parsing honours the string's own offset, and a malformed string
        // throws instead of returning an empty result.
        val date = isoFormat.parse(iso)

        val calendar = Calendar.getInstance()
        date?.let { calendar.time = it }

        val monthName = date?.let {
            // The month name comes from the device locale, so the abbreviation follows the user's
            // language; names shorter than three characters are kept whole.
            val fullMonth = SimpleDateFormat("MMMM", Locale.getDefault()).format(it)
            if (fullMonth.length >= 3) fullMonth.substring(0, 3) else fullMonth
        } ?: ""

        // Upper-casing with Locale.ROOT keeps the result the same whatever the device locale, for
        // example by avoiding locale-specific upper-casing rules such as those for Turkish.
        return monthName.uppercase(Locale.ROOT)
    }

    /**
     * Follows the same order of precedence as getDayOfMonthFromDates, so the day and the month
     * shown for one event always come from the same field.
     */
    fun getMonthAbbrFromDates(event: NextEvent): String {
        return when {
            event.dateTime.isNotEmpty() -> getMonthAbbr(event.dateTime)
            event.startDateTime.isNotEmpty() -> getMonthAbbr(event.startDateTime)
            event.date.isNotEmpty() -> {
                // Only the date-only branch parses with the yyyy-MM-dd pattern, and it shortens
                // the localized month name to three characters just as getMonthAbbr does.
                val isoFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val date = isoFormat.parse(event.date)
                val calendar = Calendar.getInstance()
                date?.let { calendar.time = it }

                val monthName = date?.let {
                    val fullMonth = SimpleDateFormat("MMMM", Locale.getDefault()).format(it)
                    if (fullMonth.length >= 3) fullMonth.substring(0, 3) else fullMonth
                } ?: ""

                monthName.uppercase(Locale.ROOT)
            }
            else -> ""
        }
    }

    /**
     * Copies length bytes from source, starting at offset, into the buffer at its current write
     * position, then advances that position.
     */
    fun writeBytes(buf: ChunkBuffer, source: ByteArray, offset: Int, length: Int) {
        val wp = buf.writePosition
        val available = buf.limit - wp
        // The check runs before anything is copied, so on failure the buffer is left unchanged.
        // For example, with limit 10, write position 4 and length 7, only 6 bytes are free, so it
        // throws.
        if (available < length) {
            throw InsufficientBytesException("byte array", length, available)
        }
        // slice() starts the view at offset, so index 0 of bb is source[offset] and the copy can
        // treat the source as starting at zero.
        val bb = ByteBuffer.wrap(source, offset, length).slice().order(ByteOrder.BIG_ENDIAN)
        ByteCopier.copyBytes(bb, buf.memory, 0, length, wp)
        // The write position advances only after the copy succeeds; readers see the new bytes once
        // this call has run.
        buf.commitWritten(length)
    }

    /**
     * Every missing logo variant becomes a blank ImageModel, and a missing default flag is read as
     * true.
     */
    fun toBrandings(dto: BrandingsDto): Branding {
        return Branding(
            id = dto.id ?: "",
            name = dto.name ?: "",
            logo = dto.logo?.let {
                d1_2.k(it)
            } ?: ImageModel(
                id = "",
                mediaSourceId = "",
                extension = "",
                caption = "",
                size = ImageSize2(
                    portrait = "",
                    landscape = ""
                )
            ),
            logoBlack = dto.logoBlack?.let {
                d1_2.k(it)
            } ?: ImageModel(
                id = "",
                mediaSourceId = "",
                extension = "",
                caption = "",
                size = ImageSize2(
                    portrait = "",
                    landscape = ""
                )
            ),
            logoWhite = dto.logoWhite?.let {
                d1_2.k(it)
            } ?: ImageModel(
                id = "",
                mediaSourceId = "",
                extension = "",
                caption = "",
                size = ImageSize2(
                    portrait = "",
                    landscape = ""
                )
            ),
            default = dto.default ?: true,
            palette = BrandPalette(
                dto.palette?.brand?.color10?.let { ColorParser.hexToColor(it) },
                dto.palette?.brand?.color20?.let { ColorParser.hexToColor(it) },
                dto.palette?.brand?.color30?.let { ColorParser.hexToColor(it) },
                dto.palette?.brand?.color40?.let { ColorParser.hexToColor(it) },
                dto.palette?.brand?.color50?.let { ColorParser.hexToColor(it) },
                dto.palette?.brand?.color60?.let { ColorParser.hexToColor(it) },
                dto.palette?.brand?.color70?.let { ColorParser.hexToColor(it) },
                dto.palette?.brand?.color80?.let { ColorParser.hexToColor(it) },
                dto.palette?.brand?.color90?.let { ColorParser.hexToColor(it) },
                dto.palette?.brand?.color100?.let { ColorParser.hexToColor(it) },
            ),
            secondaryColor = SecondaryPalette(
                dto.palette?.secondary?.color10?.let { ColorParser.hexToColor(it) },
                dto.palette?.secondary?.color20?.let { ColorParser.hexToColor(it) },
                dto.palette?.secondary?.color30?.let { ColorParser.hexToColor(it) },
                dto.palette?.secondary?.color40?.let { ColorParser.hexToColor(it) },
                dto.palette?.secondary?.color50?.let { ColorParser.hexToColor(it) },
                dto.palette?.secondary?.color60?.let { ColorParser.hexToColor(it) },
                dto.palette?.secondary?.color70?.let { ColorParser.hexToColor(it) },
                dto.palette?.secondary?.color80?.let { ColorParser.hexToColor(it) },
                dto.palette?.secondary?.color90?.let { ColorParser.hexToColor(it) },
                dto.palette?.secondary?.color100?.let { ColorParser.hexToColor(it) }
            ),
            accentColor = AccentPalette(
                dto.palette?.accent?.color10?.let { ColorParser.hexToColor(it) },
                dto.palette?.accent?.color20?.let { ColorParser.hexToColor(it) },
                dto.palette?.accent?.color30?.let { ColorParser.hexToColor(it) },
                dto.palette?.accent?.color40?.let { ColorParser.hexToColor(it) },
                dto.palette?.accent?.color50?.let { ColorParser.hexToColor(it) },
                dto.palette?.accent?.color60?.let { ColorParser.hexToColor(it) },
                dto.palette?.accent?.color70?.let { ColorParser.hexToColor(it) },
                dto.palette?.accent?.color80?.let { ColorParser.hexToColor(it) },
                dto.palette?.accent?.color90?.let { ColorParser.hexToColor(it) },
                dto.palette?.accent?.color100?.let { ColorParser.hexToColor(it) }
            ),
            neutralColor = NeutralPalette(
                ThemeResolver.themeFromName(dto.colorStyleApp ?: ""),
                dto.palette?.neutralApp?.color10?.let { ColorParser.hexToColor(it) },
                dto.palette?.neutralApp?.color20?.let { ColorParser.hexToColor(it) },
                dto.palette?.neutralApp?.color30?.let { ColorParser.hexToColor(it) },
                dto.palette?.neutralApp?.color40?.let { ColorParser.hexToColor(it) },
                dto.palette?.neutralApp?.color50?.let { ColorParser.hexToColor(it) },
                dto.palette?.neutralApp?.color60?.let { ColorParser.hexToColor(it) },
                dto.palette?.neutralApp?.color70?.let { ColorParser.hexToColor(it) },
                dto.palette?.neutralApp?.color80?.let { ColorParser.hexToColor(it) },
                dto.palette?.neutralApp?.color90?.let { ColorParser.hexToColor(it) },
                dto.palette?.neutralApp?.color100?.let { ColorParser.hexToColor(it) }
            ),
            colorStyleApp = ThemeResolver.themeFromName(dto.colorStyleApp ?: "")
        )
    }

    /**
     * Fills bb, starting at startIndex, with length bytes taken from the buffer's read position,
     * then consumes them.
     */
    fun readBytes(buf: ChunkBuffer, bb: ByteArray, startIndex: Int, length: Int) {
        val rp = buf.readPosition
        val size = buf.writePosition - rp
        // The readable bytes are those between the read and write positions. With read position 3,
        // write position 8 and length 6, only 5 are available, so an EOFException is thrown and
        // nothing is consumed.
        if (size < length) {
            throw EOFException(androidx.compose.animation.core.h_2.a("Not enough bytes to read a byte array of size ", length, '.'))
        }
        val memory = buf.memory
        // A writable array-backed buffer is copied straight from its backing array; arrayOffset is
        // added because the buffer may start partway into that array.
        if (memory.hasArray() && !memory.isReadOnly) {
            System.arraycopy(memory.array(), memory.arrayOffset() + rp, bb, startIndex, length)
        } else {
            // The fallback reads through a duplicate, so the shared buffer's own position is not
            // moved by this read.
            memory.duplicate().apply { position(rp) }.get(bb, startIndex, length)
        }
        // Discarding only after a successful copy means the read position never advances past
        // bytes the caller did not receive.
        buf.discard(length)
    }

    /**
     * Every missing text field becomes an empty string and the opt-out flag becomes false. The
     * positional ArrayList gives each user a fresh, empty list for that parameter, the role is
     * stored as its label, and prospectId is passed on unchanged, including when it is null.
     */
    fun toFanMeUser(
        dto: FanMeUserDto,
        userType: UserRole,
        prospectId: String?
    ): ContactInfo = ContactInfo(
        uuid = dto.uuid ?: "",
        email = dto.email ?: "",
        gender = dto.gender ?: "",
        name = dto.name ?: "",
        surname = dto.surname ?: "",
        lastname = dto.lastname ?: "",
        birthdate = dto.birthdate ?: "",
        phone = dto.phone ?: "",
        address = dto.address ?: "",
        zip = dto.zip ?: "",
        city = dto.city ?: "",
        province = dto.province ?: "",
        provinceCode = dto.provinceCode ?: "",
        country = dto.country ?: "",
        registrationDate = dto.registrationDate ?: "",
        avatar = dto.avatar ?: "",
        noSendDataToThirds = dto.noSendDataToThirds ?: false,
        ArrayList(),
        userType = userType.label,
        prospectId = prospectId
    )

    fun toGalleryItem(dto: GalleriesSearchDto): GalleryItem {
        dto.slug
        dto.totalImages
        // Built like the other search items: the image and main category fall back to blank
        // placeholders, and total is passed on unchanged as totalElements.
        return GalleryItem(
            id = dto.id ?: "",
            image = dto.image?.let {
                d1_2.k(it)
            } ?: ImageModel(
                id = "",
                mediaSourceId = "",
                extension = "",
                caption = "",
                size = ImageSize2(portrait = "", landscape = "")
            ),
            title = dto.title ?: "",
            mainCategory = dto.mainCategoryDto?.let {
                CategoryMappers.toCategoryItem(it)
            } ?: CategoryItem(
                label = "",
                slug = "",
                id = ""
            ),
            publishedAt = dto.publishedAt ?: "",
            exclusiveContent = dto.exclusiveContent ?: false,
            totalElements = dto.total
        )
    }

    /**
     * Matches the string exactly, with case counting, against each formation's label in the order
     * listed, and the first match wins.
     */
    fun toFormation(formation: String): FormationType {
        return when(formation){
            FormationType.A_442.label -> FormationType.A_442
            FormationType.A_41212.label -> FormationType.A_41212
            FormationType.A_433.label -> FormationType.A_433
            FormationType.A_451.label -> FormationType.A_451
            FormationType.A_4411.label -> FormationType.A_4411
            FormationType.A_4141.label -> FormationType.A_4141
            FormationType.A_4231.label -> FormationType.A_4231
            FormationType.A_4321.label -> FormationType.A_4321
            FormationType.A_532.label -> FormationType.A_532
            FormationType.A_541.label -> FormationType.A_541
            FormationType.A_352.label -> FormationType.A_352
            FormationType.A_343.label -> FormationType.A_343
            FormationType.A_4222.label -> FormationType.A_4222
            FormationType.A_3511.label -> FormationType.A_3511
            FormationType.A_3421.label -> FormationType.A_3421
            FormationType.A_3412.label -> FormationType.A_3412
            FormationType.A_3142.label -> FormationType.A_3142
            FormationType.A_343d.label -> FormationType.A_343d
            FormationType.A_4132.label -> FormationType.A_4132
            FormationType.A_4240.label -> FormationType.A_4240
            FormationType.A_4312.label -> FormationType.A_4312
            FormationType.A_3241.label -> FormationType.A_3241
            FormationType.A_3331.label -> FormationType.A_3331
            else -> FormationType.A_442
        }
    }

    /**
     * The ", " separator is added only when both the text so far and the new part are non-empty.
     * An empty part returns the input unchanged, so skipped address fields never produce doubled
     * or leading commas.
     */
    fun appendAddressPart(completeAddress: String, item: String): String {
        var result = completeAddress
        if (item.isNotEmpty()) {
            if (result.isNotEmpty()) result = result + ", "
            result = androidx.compose.foundation.gestures.snapping.b_2.b(result, item)
        }
        return result
    }

    /**
     * News search hits are mapped into GameCardModel with the same placeholder rules as the
     * gallery items.
     */
    fun toNewsItem(dto: NewsSearchDto): GameCardModel {
        dto.slug
        return GameCardModel(
            id = dto.id ?: "",
            image = dto.image?.let {
                d1_2.k(it)
            } ?: ImageModel(
                id = "",
                mediaSourceId = "",
                extension = "",
                caption = "",
                size = ImageSize2(
                    portrait = "",
                    landscape = ""
                )
            ),
            title = dto.title ?: "",
            mainCategory = dto.mainCategoryDto?.let {
                CategoryMappers.toCategoryItem(it)
            } ?: CategoryItem(
                label = "",
                slug = "",
                id = ""
            ),
            publishedAt = dto.publishedAt ?: "",
            exclusiveContent = dto.exclusiveContent ?: false,
            totalElements = dto.total
        )
    }

    /**
     * Turns each event into its own Bundle holding the event's type under "event_type" and its
     * timestamp under "event_timestamp". The output keeps the input order, and an empty list gives
     * an empty result.
     */
    fun toBundles(list: ArrayList<AnalyticsEvent>): ArrayList<BaseBundle> {
        val eventsBundle = arrayListOf<BaseBundle>()
        for(event in list) {
            val bundle = Bundle()
            bundle.putInt("event_type", event.type)
            bundle.putLong("event_timestamp", event.timestamp)
            eventsBundle.add(bundle)
        }
        return eventsBundle
    }

    /**
     * Each call returns a new, empty concurrent map, so callers never share one instance through
     * this factory.
     */
    override fun create(): Any {
        return ConcurrentHashMap<Any, Any>()
    }
}
