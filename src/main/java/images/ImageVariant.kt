package images

/** An image card's variant, A to D, as a module's design key ends ("...-a" to "...-d"). */
enum class ImageVariant {
    A, B, C, D;

    companion object {
        /** The variant a design key ends with; null when it ends with none of a to d. (Called as d1_2.f.) */
        fun fromKey(key: String?): ImageVariant? =
            entries.find { key?.substringAfterLast('-').equals(it.name, ignoreCase = true) }
    }
}
