package com.ixsafen.blazesdk.features.widgets.labels

import androidx.annotation.Keep

/**
 * What content a widget or entry point shows: the content carrying a label expression, or the
 * content with the given ids.
 */
@Keep
sealed class BlazeDataSourceType {

    /** The form sent to the backend and used in cache entry ids. */
    abstract val stringRepresentation: String

    /** Content tagged with [labels], a label expression such as "news" or "news,live". */
    @Keep
    data class Labels(val labels: String) : BlazeDataSourceType() {
        override val stringRepresentation: String get() = labels
    }

    /** The content with these ids, in this order. */
    @Keep
    data class Ids(val ids: List<String>) : BlazeDataSourceType() {
        override val stringRepresentation: String get() = ids.joinToString(",")
    }
}

/**
 * Throws IllegalArgumentException when the data source names no label or no id.
 */
fun BlazeDataSourceType.validate() {
    when (this) {
        is BlazeDataSourceType.Labels -> require(labels.isNotBlank()) { "labels can't be empty" }
        is BlazeDataSourceType.Ids -> require(ids.isNotEmpty() && ids.none { it.isBlank() }) { "ids can't be empty" }
    }
}
