package appinfo

import android.content.Context

/**
 * The installed app's own package information.
 */
object AppInfo {

    /** The app's version name, for example "3.11.0"; empty when the package has none. */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
