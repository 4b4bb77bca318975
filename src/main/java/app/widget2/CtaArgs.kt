/*
 * Holds parcelable call-to-action arguments, an optional title and a required URL, and writes them
 * to a parcel as two strings with the title first.
 */
package app.widget2

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ContentParcelCreator

data class CtaArgs(
    val title: String?,
    val url: String,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null title is written as a null string.
        writeString(title)
        writeString(url)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "BlazeArgsCTA(title=$title, url=$url)"

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = ContentParcelCreator<CtaArgs>(1)
    }
}
