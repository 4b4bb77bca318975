package design

/** The two list card designs a module's config names by key; A when none matches. */
enum class DefaultValues(val key: String) {
    A("A"),
    B("B"),
}
