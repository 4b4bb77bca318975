package app.parcel

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * A screen that can open the system share sheet through [launcher].
 */
internal interface ShareHost {
    val launcher: ActivityResultLauncher<Intent>
}
