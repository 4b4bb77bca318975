package previewapp

/** The backend's error codes a page preview tells apart: a preview link whose code has expired. */
enum class Gallery(private val code: String) {
    EXPIRED_QR("expired-qr");

    fun code(): String = code
}
