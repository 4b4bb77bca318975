package corners

/**
 * The branding's corner styles: none (square), medium and large (rounded).
 */
enum class CornerRadius {
    NONE,
    M,
    L,
}
