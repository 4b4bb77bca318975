/*
 * Maps a fixed analytics screen plus two optional strings to an analytics hierarchy of up to three
 * levels. Most screens return constant levels. Detail screens put a normalized category string at
 * the second level, or at the first level for a few screens. The gallery image screen also puts
 * the second string at the third level. slugify normalizes both strings before they are used, but
 * only when the first one is non-empty.
 */
package analytics

import analytics.models.AnalyticsHierarchy
import app.config.AnalyticsScreen
import java.text.Normalizer
import java.util.Locale

/**
 * The screen is fixed when the builder is constructed, so every call returns levels for that same
 * screen and only the two strings change between calls.
 */
class SectionUrlBuilder(private val name: AnalyticsScreen) {

    /**
     * Compiled once per instance and reused on every slugify call; each match is a run of
     * characters from the Unicode combining-diacritical-marks block.
     */
    private val diacriticsRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()

    /**
     * Passing two empty strings skips slugify, so category-based screens get bare values:
     * NEWS_CATEGORYNAME yields level2 "category" and NEWS_SLUG yields level2 "".
     */
    fun buildDefaultRoute(): AnalyticsHierarchy {
        return buildRoute("", "")
    }

    /**
     * extra feeds every category or slug level and extra2 is used only as the third level of
     * GALLERIES_GALLERYNAME_IMAGENAME.
     */
    fun buildRoute(extra: String, extra2: String): AnalyticsHierarchy {
        var normalizedCategory = extra
        var normalizedSlug = extra2
        // The first string alone decides normalization. With extra "" and extra2 "Foto 1", extra2
        // reaches level3 unchanged as "Foto 1", not "foto1".
        if (normalizedCategory.isNotEmpty()) {
            normalizedCategory = slugify(normalizedCategory)
            normalizedSlug = slugify(normalizedSlug)
        }

        return when (name){
            AnalyticsScreen.SPLASH -> {
                AnalyticsHierarchy(level1 = name.toString())
            }
            AnalyticsScreen.HOME -> {
                AnalyticsHierarchy(level1 = name.toString())
            }
            AnalyticsScreen.NEWS -> {
                AnalyticsHierarchy(level1 = name.toString())
            }
            AnalyticsScreen.NEWS_CATEGORYNAME -> {
                // The prefix is joined with no separator: extra "Primer Equipo" becomes
                // "primerequipo", giving level2 "categoryprimerequipo".
                AnalyticsHierarchy(level1 = "news", level2 = "category$normalizedCategory")
            }
            AnalyticsScreen.NEWS_SLUG -> {
                AnalyticsHierarchy(level1 = "news", level2 = normalizedCategory)
            }
            AnalyticsScreen.GALLERIES -> {
                AnalyticsHierarchy(level1 = name.toString())
            }
            AnalyticsScreen.GALLERIES_CATEGORYNAME -> {
                AnalyticsHierarchy(level1 = "galleries", level2 = "category$normalizedCategory")
            }
            AnalyticsScreen.GALLERIES_GALLERYNAME -> {
                AnalyticsHierarchy(level1 = "galleries", level2 = normalizedCategory)
            }
            AnalyticsScreen.GALLERIES_GALLERYNAME_IMAGENAME -> {
                // The only branch that fills level3 from input; it carries the second string.
                AnalyticsHierarchy(level1 = "galleries", level2 = normalizedCategory, level3 = normalizedSlug)
            }
            AnalyticsScreen.VIDEOS -> {
                AnalyticsHierarchy(level1 = name.toString())
            }
            AnalyticsScreen.VIDEOS_CATEGORY -> {
                AnalyticsHierarchy(level1 = "videos", level2 = "category$normalizedCategory")
            }
            AnalyticsScreen.VIDEOS_SLUG -> {
                AnalyticsHierarchy(level1 = "videos", level2 = normalizedCategory)
            }
            AnalyticsScreen.MATCHES -> {
                AnalyticsHierarchy(level1 = name.toString())
            }
            AnalyticsScreen.MATCHES_SLUG -> {
                AnalyticsHierarchy(level1 = "matches", level2 = normalizedCategory)
            }
            AnalyticsScreen.PLAYERS -> {
                AnalyticsHierarchy(level1 = name.toString())
            }
            AnalyticsScreen.PLAYERS_SLUG -> {
                AnalyticsHierarchy(level1 = "players", level2 = normalizedCategory)
            }
            AnalyticsScreen.CLASSIFICATION -> {
                AnalyticsHierarchy(level1 = name.toString())
            }
            AnalyticsScreen.LOGIN -> {
                // LOGIN is reported under the same first level as the home screen rather than
                // under its own name.
                AnalyticsHierarchy(level1 = "home")
            }
            AnalyticsScreen.PROFILE -> {
                AnalyticsHierarchy(level1 = name.toString())
            }
            AnalyticsScreen.PROFILE_EDIT -> {
                AnalyticsHierarchy(level1 = "profile", level2 = "edit")
            }
            AnalyticsScreen.DIGITAL_PASS -> {
                AnalyticsHierarchy(level1 = "profile", level2 = "ralrivel")
            }
            AnalyticsScreen.NEW_DIGITAL_PASS -> {
                AnalyticsHierarchy(level1 = "profile", level2 = "ralrivel", level3 = "add")
            }
            AnalyticsScreen.EDIT_DIGITAL_PASS -> {
                AnalyticsHierarchy(level1 = "profile", level2 = "ralrivel", level3 = "edit")
            }
            AnalyticsScreen.PROFILE_CONSENTS -> {
                AnalyticsHierarchy(level1 = "profile", level2 = "consents")
            }
            AnalyticsScreen.FANS -> {
                // Literal levels bypass slugify, so this one keeps its precomposed accented
                // letter, while slugified input would have it stripped.
                AnalyticsHierarchy(level1 = "pe\u00f1as")
            }
            AnalyticsScreen.FANS_SLUG -> {
                AnalyticsHierarchy(level1 = "pe\u00f1as", level2 = normalizedCategory)
            }
            AnalyticsScreen.CLUB -> {
                AnalyticsHierarchy(level1 = name.toString())
            }
            AnalyticsScreen.CLUB_SLUG -> {
                AnalyticsHierarchy(level1 = "club", level2 = normalizedCategory)
            }
            AnalyticsScreen.SINGLE -> {
                // With an empty category, the first level here is the empty string.
                AnalyticsHierarchy(level1 = normalizedCategory)
            }
            AnalyticsScreen.SEARCH -> {
                AnalyticsHierarchy(level1 = name.toString())
            }
            AnalyticsScreen.SEARCH_CATEGORYNAME -> {
                AnalyticsHierarchy(level1 = "search", level2 = normalizedCategory.lowercase())
            }
            AnalyticsScreen.MAGAZINES -> {
                AnalyticsHierarchy(level1 = name.toString())
            }
            AnalyticsScreen.MAGAZINES_CATEGORY -> {
                AnalyticsHierarchy(level1 = "magazines", level2 = "category$normalizedCategory")
            }
            AnalyticsScreen.BANNER -> {
                AnalyticsHierarchy(level1 = normalizedCategory)
            }
            AnalyticsScreen.CTA -> {
                AnalyticsHierarchy(level1 = normalizedCategory)
            }
            AnalyticsScreen.MORE_MENU -> {
                AnalyticsHierarchy(level1 = "moremenu")
            }
            AnalyticsScreen.NOTIFICATIONS -> {
                AnalyticsHierarchy(level1 = "profile", level2 = "notifications")
            }
            AnalyticsScreen.PRIVACY_POLICY -> {
                AnalyticsHierarchy(level1 = "privacy")
            }
            AnalyticsScreen.MY_PREDICTIONS -> {
                AnalyticsHierarchy(level1 = "mypredictions")
            }
            else -> {
                // Any screen not listed above gets a hierarchy built only from
                // AnalyticsHierarchy's defaults.
                AnalyticsHierarchy()
            }
        }
    }

    /**
     * Decomposes, removes spaces, hyphens and underscores, lowercases with the root locale so the
     * device locale cannot change letters, decomposes again, then strips combining marks. Example:
     * "Peña-Sur" → "penasur".
     */
    fun slugify(value: String): String {
        return Normalizer.normalize(
            Normalizer.normalize(value, Normalizer.Form.NFD)
                .replace(" ", "").replace("-", "").replace("_", "").lowercase(
                Locale.ROOT),
            Normalizer.Form.NFD
        ).replace(diacriticsRegex,"")
    }
}
