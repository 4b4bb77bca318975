package app.util

import android.content.Context
import android.content.SharedPreferences
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Process-wide helpers of the SDK: its preferences, set when the SDK initialises, and device
 * feedback.
 */
internal object BlazeHelpers {

    /** The SDK's own preferences; null until the SDK is initialised. */
    var prefs: SharedPreferences? = null

    /** Opens the SDK's preferences file. */
    fun initPrefs(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("blaze_sdk_preferences", Context.MODE_PRIVATE)
    }

    /** A short vibration, as feedback for a click. */
    fun vibrate(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
