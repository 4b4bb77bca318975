package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.args.FirstTimeSlideFragmentArgs
import com.ixsafen.blazesdk.core.analytics.enums.ConnectionType
import com.ixsafen.blazesdk.core.base_classes.models.BlazeShapes
import com.ixsafen.blazesdk.core.first_time_slide.models.PlayerFirstTimeSlide
import com.ixsafen.blazesdk.features.stories.models.blaze.StoryPlayerItemIconThumbnail

/**
 * Parcelable creator shared by several types; [kind] selects which one is read: 2 for
 * ConnectionType, 5 for StoryPlayerItemIconThumbnail, any other for FirstTimeSlideFragmentArgs.
 */
class BorderStyleLiveUnreadCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    /** Reads in the order each type's writeToParcel writes. */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        2 -> ConnectionType.valueOf(parcel.readString()!!)
        5 -> StoryPlayerItemIconThumbnail(
            parcel.readInt(),
            parcel.readInt(),
            BlazeShapes.valueOf(parcel.readString()!!),
        )
        else -> FirstTimeSlideFragmentArgs(
            parcel.readParcelable<PlayerFirstTimeSlide>(FirstTimeSlideFragmentArgs::class.java.classLoader),
        )
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        2 -> arrayOfNulls<ConnectionType>(size)
        5 -> arrayOfNulls<StoryPlayerItemIconThumbnail>(size)
        else -> arrayOfNulls<FirstTimeSlideFragmentArgs>(size)
    } as Array<T?>
}
