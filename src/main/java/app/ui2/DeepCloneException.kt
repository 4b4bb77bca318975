package app.ui2

/**
 * Thrown when a theme or model cannot be copied through a Parcel.
 */
class DeepCloneException(message: String, cause: Throwable) : RuntimeException(message, cause)
