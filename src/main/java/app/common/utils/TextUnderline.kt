/*
 * Builds AnnotatedStrings from string resources with an underline span, either over a matched
 * substring or over the whole text.
 */
package app.common.utils

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration

/**
 * Only the first occurrence of the match is underlined. For text "Read the terms" and match
 * "terms", the span runs from 9 to 14.
 */
fun underlineMatchedText(context: Context, textRes: Int, matchRes: Int): AnnotatedString {
    val annotatedText = AnnotatedString.Builder()
    val linkText = context.getString(textRes)
    val linkToEmbed = context.getString(matchRes)
    val startIdx = linkText.indexOf(linkToEmbed)
    val endIdx = startIdx + linkToEmbed.length

    with(annotatedText) {
        append(linkText)
        addStyle(
            style = SpanStyle(textDecoration = TextDecoration.Underline), start = startIdx,
            end = endIdx
        )
    }
    return annotatedText.toAnnotatedString()
}


/**
 * Takes the resource before the context, the reverse of underlineMatchedText.
 */
fun underlineText(textRes: Int, context: Context): AnnotatedString {
    val annotatedText = AnnotatedString.Builder()
    val linkText = context.getString(textRes)
    val startIdx = 0
    val endIdx = startIdx + linkText.length

    with(annotatedText) {
        append(linkText)
        addStyle(
            style = SpanStyle(textDecoration = TextDecoration.Underline), start = startIdx,
            end = endIdx
        )
    }
    return annotatedText.toAnnotatedString()
}
