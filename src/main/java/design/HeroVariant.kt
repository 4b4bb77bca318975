package design

/**
 * The hero module's card variants; key is the variant key a module's config names.
 */
enum class HeroVariant(val key: String) {
    A("A"),
    B("B"),
}
