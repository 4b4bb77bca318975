/*
 * Wraps an ErrorResult callback as a function object that forwards every call.
 */
package news

import app.repositories.ErrorResult

class NewsItemClickHandler(private val callback: (ErrorResult) -> Unit) :
    (ErrorResult) -> Unit {
    override fun invoke(error: ErrorResult) {
        this.callback(error)
    }
}
