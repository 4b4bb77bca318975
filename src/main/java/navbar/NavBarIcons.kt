package navbar

import com.weldaria.maker.common.R

/**
 * The drawable of a nav-bar icon key: the icon set's `ic_<key>` (a '-' in the key read as '_');
 * a key with no such drawable shows the plain circle.
 */
fun navBarIcon(iconKey: String): Int =
    runCatching { R.drawable::class.java.getField("ic_" + iconKey.replace('-', '_')).getInt(null) }
        .getOrDefault(R.drawable.ic_circle)
