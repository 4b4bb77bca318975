package app.events

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.EventsRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.dto.events.NextEventDto
import either.Either
import either.exhaustive
import util.log.Logger2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The events from today's local midnight to the end of the 90th day after it, of the given sites (all
 * of them when none is given), at most [size] of them. [now] is the current time in milliseconds.
 */
class GetNextEventsUseCase internal constructor(
    private val repository: EventsRepository,
    private val now: () -> Long = System::currentTimeMillis,
) {
    suspend operator fun invoke(sites: List<String>, size: Int): Either<ErrorResult, List<NextEvent>> {
        val result: Either<ErrorResult, List<NextEvent>> = try {
            val sitesQuery = sites.withIndex().associate { (index, site) -> "sites[$index]" to site }
            val answer = repository.getNextEvents(localMidnightIn(0), localMidnightIn(91), size, sitesQuery)
            Either.Right(answer.data.orEmpty().map { it.toNextEvent() })
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }

    /** The local midnight that starts the day [days] days from today, printed in UTC. */
    private fun localMidnightIn(days: Int): String {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = now()
            add(Calendar.DAY_OF_YEAR, days)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return format.format(calendar.time)
    }
}

/** The event's time is its date-time, else its start date-time (either may come empty). */
private fun NextEventDto.toNextEvent() = NextEvent(
    id = id.orEmpty(),
    title = title.orEmpty(),
    site = site.orEmpty(),
    date = date.orEmpty(),
    dateTime = dateTime?.takeIf { it.isNotEmpty() } ?: startDateTime.orEmpty(),
    url = url.orEmpty(),
)
