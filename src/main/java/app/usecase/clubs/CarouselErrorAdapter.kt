package app.usecase.clubs

import app.repositories.ErrorResult

/**
 * Adapter que reenvía el error recibido al callback
 */
class CarouselErrorAdapter(
    private val callback: (ErrorResult) -> Unit
) : (ErrorResult) -> Unit {
    /**
     * Forwards each error unchanged and synchronously to callback.
     */
    override fun invoke(error: ErrorResult) {
        callback(error)
    }
}
