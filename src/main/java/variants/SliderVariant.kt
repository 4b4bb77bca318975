package variants

/** The slider widget's card designs (the tree holds design A, `slider.variants.SliderItemVariantA`). */
enum class SliderVariant {
    A,
}
