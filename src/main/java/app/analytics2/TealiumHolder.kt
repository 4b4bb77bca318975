/*
 * Holds one shared Tealium instance; reading it before assignment throws.
 */
package app.analytics2

import tealium.Tealium

object TealiumHolder {
    lateinit var tealium: Tealium
}
