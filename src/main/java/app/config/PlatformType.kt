package app.config

/**
 * The analytics platform a tracking target sends to; the data layer adds Tealium-only keys.
 */
enum class PlatformType {
    FIREBASE,
    TEALIUM
}
