package app.tracking.storage

/**
 * Holds array of hex values that can be used for conversion.
 */
object HexDigits {
    /**
     * Index n holds the uppercase hex digit for value n. For example, 10 gives 'A' and 15 gives
     * 'F'.
     */
    val HEX_DIGITS: CharArray = "0123456789ABCDEF".toCharArray()
}
