/*
 * Turns a screen type plus raw name, category and value strings into an EventContent, choosing the
 * event category and how the label is cleaned for each screen. Single and more-menu screens put
 * "click-" before a cleaned name. Search screens clean both the name and the search value. Login,
 * banner, CTA and all other screens pass the strings through, with null mapped to empty.
 */
package analytics

import app.config.AnalyticsScreen
import analytics.models.EventContent
import java.text.Normalizer
import java.text.Normalizer.Form.NFD
import java.util.Locale
import java.util.regex.Pattern

/**
 * All parameters are nullable; every branch turns a null string into an empty one, and a null type
 * falls to the else branch.
 */
class EventBuilder(val type: AnalyticsScreen?, val category: String? = "", val name: String? = "", val value: String? = "")
{
    fun build(): EventContent {
        return when (type) {
            AnalyticsScreen.SINGLE, AnalyticsScreen.MORE_MENU -> {
                // strips spaces, dashes, underscores and diacritics from the name
                val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                // For example, "Mi Cuenta-É" becomes "micuentae" after decomposing, removing
                // separators, lowercasing and dropping combining marks, so the label is
                // "click-micuentae".
                val clickName = Normalizer.normalize(name?: "", NFD).run {
                    val tmp = this.replace(" ", "")
                        .replace("-", "")
                        .replace("_", "")
                        .lowercase(Locale.ROOT)

                    pattern
                        .matcher(Normalizer.normalize(tmp, NFD))
                        .replaceAll("")
                }

                EventContent("in-app", "click-$clickName", category?: "", "")
            }
            AnalyticsScreen.LOGIN ->
            {
                EventContent("onboard", name ?: "", category ?: "", value ?: "")
            }

            //NOTE: LABEL - name, ACTION - category, SEARCH - value
            AnalyticsScreen.SEARCH ->
            {
                val search = value ?: ""
                val search2 = name ?: ""
                val reg = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                // Uses the same cleaning as the click name: the value becomes the search term and
                // the name becomes the label, so "Café Bar" becomes "cafebar".
                val tmpSearch2 = Normalizer.normalize(search, NFD).replace(" ", "").replace("-", "").replace("_", "").lowercase(Locale.ROOT)
                val aux2 = reg.matcher(Normalizer.normalize(tmpSearch2, NFD)).replaceAll("")
                val tmpSearch = Normalizer.normalize(search2, NFD).replace(" ", "").replace("-", "").replace("_", "").lowercase(Locale.ROOT)
                val aux = reg.matcher(Normalizer.normalize(tmpSearch, NFD)).replaceAll("")
                //eventCategory, eventLabel, eventAction, searchTerm
                EventContent("in-app", aux, category ?: "", aux2 ?: "")

            }

            AnalyticsScreen.BANNER,
            AnalyticsScreen.CTA ->
            {
                EventContent("in-app", name ?: "", category ?: "", value ?: "")
            }
            else ->
            {
                // Screens without their own branch send an empty event category.
                EventContent("", name ?: "", category ?: "", value ?: "")
            }
        }

    }
}
