/*
 * Defines a sealed set of error kinds, each carrying only a message, so a when over ErrorResult
 * can cover every kind; the code and index constructors keep only the message.
 */
package app.repositories

sealed class ErrorResult(val message: String) {
    class PlainError(message:String) : ErrorResult(message)
    class MessageError(message:String) : ErrorResult(message)
    class MessageAndCodeError(message: String) : ErrorResult(message) {
        constructor(message: String, code: Int) : this(message)
    }
    class StringError(message:String) : ErrorResult(message)
    class TextError(message:String) : ErrorResult(message)
    class MessageAndIndexError(message: String) : ErrorResult(message) {
        constructor(message: String, index: Int) : this(message)
    }
}
