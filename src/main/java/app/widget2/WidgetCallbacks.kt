/*
 * Bundles the optional callbacks a widget fires on load start, load completion, player dismissal
 * and call-to-action triggers. The bundle is written to a Parcel by serializing each callback.
 */
package app.widget2

import android.os.Parcel
import android.os.Parcelable
import app.parcel.PlayerThemeCreator
import com.ixsafen.blazesdk.core.models.BlazeResult
import java.io.Serializable

/**
 * Only onTriggerCTA returns a value, a Boolean; the other callbacks return nothing.
 */
data class WidgetCallbacks(
    val onWidgetDataLoadStarted: ((String) -> Unit)?,
    val onWidgetDataLoadCompleted: ((String, Int?, BlazeResult<Any>) -> Unit)?,
    val onWidgetPlayerDismissed: ((String) -> Unit)?,
    val onTriggerCTA: ((String, String, String) -> Boolean)?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Each callback is cast to Serializable and written in declaration order, and a null
        // callback is written as null.
        writeSerializable(onWidgetDataLoadStarted as Serializable?)
        writeSerializable(onWidgetDataLoadCompleted as Serializable?)
        writeSerializable(onWidgetPlayerDismissed as Serializable?)
        writeSerializable(onTriggerCTA as Serializable?)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "WidgetDelegate(onWidgetDataLoadStarted=$onWidgetDataLoadStarted, " +
            "onWidgetDataLoadCompleted=$onWidgetDataLoadCompleted, " +
            "onWidgetPlayerDismissed=$onWidgetPlayerDismissed, onTriggerCTA=$onTriggerCTA)"

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = PlayerThemeCreator<WidgetCallbacks>(2)
    }
}
