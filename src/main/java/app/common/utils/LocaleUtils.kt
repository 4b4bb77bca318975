/*
 * Builds country, language and locale-tag strings from the JVM default locale, and looks up the
 * app's package name through the package manager.
 */
package app.common.utils

import android.content.Context
import android.content.pm.PackageManager
import java.util.Locale

fun getCountryCode(): String {
    // A default locale with no country, such as plain en, yields ES.
    return Locale.getDefault().country.uppercase().takeIf { it.isNotEmpty() } ?: "ES"
}

fun getLanguageCode(): String {
    return Locale.getDefault().language.lowercase()
}

// Uses the language as the region part when the default locale has no country
fun getLocaleTag(): String {
    // For es_ES this gives es-es; for plain en it gives en-en.
    return "${Locale.getDefault().language.lowercase()}-${(Locale.getDefault().country.takeIf { it.isNotEmpty() } ?: Locale.getDefault().language).lowercase()}"
}

fun getAppPackageName(context: Context): String {
    var packageName = ""
    try {
        packageName = context.packageManager.getPackageInfo(context.packageName, 0).packageName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return packageName
}
