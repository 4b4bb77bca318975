package util

import android.util.Base64

/**
 * Base64 of the UTF-8 bytes of input, on one line, as HTTP Basic credentials need it: "a:b" gives
 * "YTpi".
 */
fun encodeBase64(input: String): String =
    Base64.encodeToString(input.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
