package shadows

/**
 * The branding's shadow sizes: none, small, medium and large.
 */
enum class ShadowSize {
    NONE,
    S,
    M,
    L,
}
