package app.config

import java.util.Locale

/**
 * The screens and event kinds that analytics reports; SectionUrlBuilder and EventBuilder map each to
 * its hierarchy or event fields. A one-word screen is reported by its lowercase name ("news"), as
 * its detail screens report it.
 */
enum class AnalyticsScreen {
    BANNER,
    CLASSIFICATION,
    CLUB,
    CLUB_SLUG,
    CTA,
    DIGITAL_PASS,
    EDIT_DIGITAL_PASS,
    FANS,
    FANS_SLUG,
    GALLERIES,
    GALLERIES_CATEGORYNAME,
    GALLERIES_GALLERYNAME,
    GALLERIES_GALLERYNAME_IMAGENAME,
    HOME,
    LOGIN,
    MAGAZINES,
    MAGAZINES_CATEGORY,
    MATCHES,
    MATCHES_SLUG,
    MORE_MENU,
    MY_PREDICTIONS,
    NEWS,
    NEWS_CATEGORYNAME,
    NEWS_SLUG,
    NEW_DIGITAL_PASS,
    NOTIFICATIONS,
    PLAYERS,
    PLAYERS_SLUG,
    PRIVACY_POLICY,
    PROFILE,
    PROFILE_CONSENTS,
    PROFILE_EDIT,
    SEARCH,
    SEARCH_CATEGORYNAME,
    SINGLE,
    SPLASH,
    VIDEOS,
    VIDEOS_CATEGORY,
    VIDEOS_SLUG;

    override fun toString() = name.lowercase(Locale.ROOT)
}
