package form

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One form field as the saved state keeps it: the text typed and its error, a string resource id
 * (null: valid; -1: as first filled in, not yet checked).
 */
@Parcelize
data class FieldState(
    val value: String = "",
    val error: Int? = null,
) : Parcelable
