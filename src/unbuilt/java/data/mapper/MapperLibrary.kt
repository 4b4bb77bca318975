/*
 * Converts colour components between sRGB and linear light, and blends two packed ARGB colours
 * through that conversion. It also raises EOF errors when a buffer cannot discard the requested
 * number of bytes. interpolateColorLinear unpacks each channel, moves red, green and blue to
 * linear light, combines start and end with the fraction, converts back, and repacks.
 */
package data.mapper

// Library fragments taken out of Mapper.kt (nothing in the app calls them): the linear-light colour
// interpolation of Android's ArgbEvaluator and Ktor's buffer discard errors.

import androidx.collection.i
import java.io.EOFException

// sRGB component (0..1) to linear light
fun srgbToLinear(value: Float): Float {
    // Below 0.04045 the curve is a straight line; 0.04045 / 12.92 ≈ 0.0031308, the threshold
    // linearToSrgb uses.
    return if (value <= 0.04045f) {
        value / 12.92f
    } else {
        // For example, 0.5 gives (0.555 / 1.055)^2.4 ≈ 0.214 in linear light.
        Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
    }
}

// linear light component (0..1) to sRGB
fun linearToSrgb(value: Float): Float {
    // The exponent 0.41666… is about 1 / 2.4, undoing the power in srgbToLinear.
    return if (value <= 0.0031308f) {
        value * 12.92f
    } else {
        (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
    }
}

fun throwDiscardWriteError(count: Int, available: Int) {
    throw EOFException(i.a("Unable to discard ", count, " bytes: only ", available, " available for writing"))
}

fun throwDiscardReadError(count: Int, available: Int) {
    throw EOFException(i.a("Unable to discard ", count, " bytes: only ", available, " available for reading"))
}

// interpolates two ARGB colors, blending the color channels in linear light
fun interpolateColorLinear(fraction: Float, startColor: Int, endColor: Int): Int {
    // Equal colours are returned as they are, with no conversion or rounding.
    if (startColor == endColor) {
        return startColor
    }
    // The 0xff mask drops the sign bits that shr copies in when alpha is 0x80 or more.
    val startAlpha = (startColor shr 24 and 0xff) / 255.0f
    val startRed = srgbToLinear((startColor shr 16 and 0xff) / 255.0f)
    val startGreen = srgbToLinear((startColor shr 8 and 0xff) / 255.0f)
    val startBlue = srgbToLinear((startColor and 0xff) / 255.0f)
    val endRed = srgbToLinear((endColor shr 16 and 0xff) / 255.0f)
    val endGreen = srgbToLinear((endColor shr 8 and 0xff) / 255.0f)
    val endBlue = srgbToLinear((endColor and 0xff) / 255.0f)
    // Alpha is combined as a plain 0..1 fraction, without the linear-light conversion the colour
    // channels get.
    val alpha = androidx.appcompat.graphics.drawable.a_2.a((endColor shr 24 and 0xff) / 255.0f, startAlpha, fraction, startAlpha)
    val red = androidx.appcompat.graphics.drawable.a_2.a(endRed, startRed, fraction, startRed)
    val green = androidx.appcompat.graphics.drawable.a_2.a(endGreen, startGreen, fraction, startGreen)
    val blue = androidx.appcompat.graphics.drawable.a_2.a(endBlue, startBlue, fraction, startBlue)
    val redValue = linearToSrgb(red) * 255.0f
    val greenValue = linearToSrgb(green) * 255.0f
    val blueValue = linearToSrgb(blue) * 255.0f
    // Each channel is rounded to 0..255 and shifted back to its byte: alpha 24, red 16, green 8,
    // blue 0.
    val alphaBits = Math.round(alpha * 255.0f) shl 24
    val upperBits = (Math.round(redValue) shl 16) or alphaBits or (Math.round(greenValue) shl 8)
    return Math.round(blueValue) or upperBits
}
