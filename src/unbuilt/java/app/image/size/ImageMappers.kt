/*
 * Gathers standalone helpers that share no state: finding the Application behind a Context,
 * mapping strings and shop DTOs to UI models, starting or resuming continuations so a synchronous
 * failure reaches the completion before being rethrown, lenient %s formatting, unwrapping
 * cancellation causes and a parallel-array lookup.
 */
package app.image.size

import app.common.toDisplayDate
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import app.common.DtoMappers
import app.converters.ContentBlockMapper
import app.gallery2.GalleryListCardVariant
import cards.Card
import cards.CardList
import app.image.toImageModel
import app.image.toImageSize
import com.weldaria.maker.repositories.remote.dto.notifications.NotificationsDto
import com.weldaria.maker.repositories.remote.dto.shop.ShopDtoList
import com.weldaria.maker.repositories.remote.dto.video.VideoDto
import io.ktor.utils.io.o_2
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import ma.CategoryItem
import model.ImageModel
import model.ImageSize2
import ma.VideoItem
import ma.VideoProvider
import ma.VideoSource
import rs.j_2
import va.NotificationItem
import va.NotificationVisibility

/**
 * Returns the context itself if it is an Application, otherwise follows baseContext through each
 * ContextWrapper layer to the first Application; a chain ending at a non-wrapper without one
 * throws.
 */
internal fun getApplication(context: Context): Application {
    if (context is Application) {
        return context
    }

    var ctx: Context = context
    while (ctx is ContextWrapper) {
        ctx = ctx.baseContext
        if (ctx is Application) {
            return ctx
        }
    }

    throw IllegalStateException("Could not find an Application in the given context: $context")
}

/**
 * The first variant, in declaration order, whose key equals the string wins; no match falls back
 * to A.
 */
internal fun String?.toGalleryListCardVariant(): GalleryListCardVariant =
    GalleryListCardVariant.values().firstOrNull { it.key == this } ?: GalleryListCardVariant.A

internal fun o_2.closeChannel() {
    close(null)
}

/**
 * If the call throws, the error is first delivered to fatalCompletion as a failed Result and then
 * rethrown, so both sides see it.
 */
internal fun Continuation<Unit>.resumeSafely(fatalCompletion: Continuation<*>) {
    try {
        j_2.a(intercepted(), Unit, null)
    } catch (e: Throwable) {
        fatalCompletion.resumeWith(Result.failure(e))
        throw e
    }
}

/**
 * Same pattern as resumeSafely: a throw while starting the created coroutine goes to completion,
 * then is rethrown.
 */
internal fun <T> (suspend ms.a_2<T>.() -> T).startSafely(receiver: ms.a_2<T>, completion: ms.a_2<T>) {
    try {
        j_2.a(createCoroutineUnintercepted(receiver, completion).intercepted(), Unit, null)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

internal suspend fun o_2.writeBytes(value: ByteArray) {
    j(value, value.size)
}

/**
 * A null data list gives an empty CardList; missing text fields become empty strings, a missing
 * image an all-empty ImageModel and missing prices 0f.
 */
internal fun ShopDtoList.toShops(): CardList =
    CardList(
        cards = this.data?.map { shopDto ->
            Card(
                id = shopDto.id.orEmpty(),
                name = shopDto.name.orEmpty(),
                url = shopDto.url.orEmpty(),
                image = shopDto.image?.let { it.toImageModel() } ?: ImageModel("", "", "", "", ImageSize2("", "")),
                price = shopDto.price?.toFloat() ?: 0f,
                oldPrice = shopDto.oldPrice?.toFloat() ?: 0f
            )
        } ?: listOf()
    )


/**
 * Replaces each %s in order with the next argument; leftover arguments are appended in brackets
 * and surplus placeholders stay literal. For example, format("a %s", 1, 2) gives "a 1 [2]", and
 * format("%s+%s", 1) gives "1+%s".
 */
internal fun format(
    template: String,
    vararg args: Any?
): String {
    // Turn every argument into its string form; a failing toString() is logged and replaced
    @Suppress("UNCHECKED_CAST")
    val templateArgs = args as Array<Any?>
    for (index in templateArgs.indices) {
        val arg = templateArgs[index]
        templateArgs[index] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                // A throwing toString() must not abort formatting, so the class name and identity
                // hash stand in.
                val objectToString =
                    arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }

    // start substituting the arguments into the '%s' placeholders
    val builder = StringBuilder(template.length + 16 * args.size)
    var templateStart = 0
    var i = 0

    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(args[i++])
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)

    if (i < args.size) {
        builder.append(" [")
        builder.append(args[i++])
        while (i < args.size) {
            builder.append(", ")
            builder.append(args[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}

/**
 * Walks nested CancellationExceptions to the first cause that is not one, e.g. a cancellation
 * caused by an IOException yields it; a causeless cancellation yields the original.
 */
internal fun Throwable.unwrapCancellation(): Throwable {
    var current: Throwable? = this
    while (current is CancellationException) {
        // A cancellation that is its own cause cannot be unwrapped further
        if (current == current.cause) {
            return this
        }
        current = current.cause
    }
    return current ?: this
}

/**
 * Checks only indices present in both arrays and returns the to entry at the first matching index,
 * else null; with from [a, b, c] and to [x, y], c gives null.
 */
internal fun lookup(
    targetKey: String?,
    from: Array<String>,
    to: Array<String>
): String? {
    val length1 = from.size
    val length2 = to.size

    for (i in 0 until minOf(length1, length2)) {
        val thisKey = from[i]

        if (targetKey == null && thisKey == null ||
            targetKey != null && targetKey == thisKey
        ) {
            return to[i]
        }
    }

    return null
}
