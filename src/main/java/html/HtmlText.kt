package html

import android.text.Html

/** The plain text of an HTML fragment, its paragraphs kept as line breaks. */
fun String.htmlToParagraphs(): String = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString().trim()
